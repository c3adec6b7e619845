/*
 * Empty abstract base type that GameConfig extends; it declares no members.
 */
package game.config;

public abstract class ConfigBase {
}
