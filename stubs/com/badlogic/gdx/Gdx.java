// Stand-in for the libGDX Gdx globals (outside code that can't be had here): the input and GL objects the project calls.
package com.badlogic.gdx;

public final class Gdx {

    public static final Input input = new Input();
    /** Gdx.gl under its obfuscated name. */
    public static final GL f = new GL();

    private Gdx() {
    }

    /** Holds the processor that the game view hands its touches to. */
    public static final class Input {
        private p processor;

        public void setInputProcessor(p processor) {
            this.processor = processor;
        }

        public p getInputProcessor() {
            return processor;
        }
    }

    /** Nothing is drawn here, so clearing does nothing. */
    public static final class GL {
        public void glClear(int mask) {
        }
    }
}
