/*
 * Runs the per-update behaviour of several enemy kinds, picked by GameConfig.paramTable[typeIndex]
 * (9, 13, 14, 15 or 16); other values only run the base update. In each kind, the first update
 * that sees flag 1074266112 loads level and attributes through loadValue, sets the start state and
 * clears that flag, so setup runs once. Later updates do nothing until checkTrigger passes, then
 * run a state machine keyed on state and actionId that mostly advances when the sprite reports
 * AnimationBase.END. Every kind leaves through state 4 into state 9, which may spawn the
 * params[10] drop and then calls release and releaseTarget on the parent slot in params[4].
 */
package game.ball;

import com.app.cache.TileSet;
import com.zaldarel.frame.animation.AnimationBase;

import game.CGame;
import game.MathUtil;
import game.config.DesignSize;
import game.config.GameConfig;
import game.view.Camera;

public final class EnemyAgent extends Actor {
	static short[] rect = new short[4];
	public static boolean active;
	public static int count;
	
	/**
	 * Counts updates for type 15: updates spent with the hero in rangeBox, then updates held in
	 * action 2. It resets to 0 once it reaches params[15].
	 */
	int timer;
	/**
	 * Set each type 15 update in action 0 from whether the hero's pixel position lies inside
	 * rangeBox.
	 */
	boolean inRange;
	int	lastIndex;
	
	/**
	 * Decrements params[2] on the actor whose slot is found through CGame.actorIndex[index]. Only
	 * indexes 0 to 100 are looked up, and a table entry of -1 is skipped. A negative index, such
	 * as params[4] == -1 when there is no parent, does nothing. Each death or despawn path calls
	 * it right after release.
	 */
	private static void releaseTarget(int index) 
	{
		Actor t = null;
		
		if (index >= 0) 
		{
			if (index >= 0 && index <= 100) 
			{ 
				if (CGame.actorIndex[index] != -1) 
				{	
					t = CGame.actors[CGame.actorIndex[index]];
				} 
			}
			if (t != null) 
			{
				t.params[2]--;
			}
		}
	}
	
	public EnemyAgent() {
		this.lastIndex = -1;
	}
	
	/**
	 * Fills params[1] to params[14] (except params[8]) and equipStats[27] from loadValue keys
	 * 16400 to 16413, and adds MathUtil.random(-2, 2) to params[9]. Callers that need fixed values
	 * must overwrite them after this call, as type 9 does.
	 */
	private void loadAttributes() {
		equipStats[27] = loadValue(16407);
		params[9] = loadValue(16408) + MathUtil.random(-2, 2);
		params[5] = loadValue(16404);
		params[6] = loadValue(16405);
		params[7] = loadValue(16406);
		params[4] = loadValue(16403);
		params[1] = loadValue(16400);
		params[2] = loadValue(16401);
		params[3] = loadValue(16402);
		params[10] = loadValue(16409);
		params[11] = loadValue(16410);
		params[12] = loadValue(16411);
		params[13] = loadValue(16412);
		params[14] = loadValue(16413);
	}
	
	/**
	 * Level 3 gives equipStats[1] = equipStats[0] = 200 and equipStats[4] = 28. The level is truncated to a short
	 * first.
	 */
	private void setStats(int level) {
		short lv = (short) level;
		equipStats[1] = lv * 50 + 50;
		equipStats[0] = equipStats[1];
		equipStats[5] = 0;
		equipStats[4] = lv + 25;
	}
	
	/**
	 * Always called with this. A killed actor not yet in state 4 or 9 gets equipStats[0] = 0 and
	 * enters state 4, which each kind's update then turns into state 9. Otherwise, when flag
	 * 1074790400 is set, type 9 goes to state 5 (baseAnims[0]) if equipStats[0] > 0, or to state 4
	 * if not. Either way the flag ends up cleared.
	 */
	private void applyEffect(Actor e)
	{
		if (killed && state != 4 && state != 9)
		{
			equipStats[0] = 0;
			this.init(4);
		}
		else
		{
			if (e.hasFlag(1074790400) && e.state != 4)
			{
				// Already in state 5 with equipStats[0] above zero: only the flag is cleared, so
				// the running state 5 animation is not restarted.
				if (e.state == 5 && e.equipStats[0] > 0)
				{
					clearFlag(1074790400);
					return;
				}

				switch (game.config.GameConfig.paramTable[e.typeIndex])
				{
					case 9:
						if(e.equipStats[0] > 0)
						{
							e.init(5);
							e.setAnim(e.baseAnims[0], false);	
						}
						else
						{
							e.init(4); 
						}
						break;
					default:
						break;
				}
			}
			clearFlag(1074790400);
		}
	}

	/**
	 * Once e.triggered is true, this returns true with no further checks. With a parent index in
	 * params[4], it also needs that slot's actor to have params[3] == 1, besides isInRange(this).
	 * Without a parent, range alone decides. Failure with a parent clears flag -2147483640.
	 */
	private boolean checkTrigger(Actor e) {
		if (e.triggered) {
			return true;
		} else {
			if (e.params[4] != -1) {
				boolean alive = false;
				int pIndex = e.params[4];
				
				if (pIndex >= 0 && pIndex <= 100) { 
					if (CGame.actorIndex[pIndex] != -1) {
						alive = (CGame.actors[CGame.actorIndex[pIndex]].params[3] == 1);
					} 
				}
				
				if (alive && isInRange(this)) {
					setFlag(-2147483640);
					e.triggered = true;
					return true;
				} else {
					clearFlag(-2147483640);
				}
			} else {
				if (isInRange(this)) {
					e.triggered = true;
					setFlag(-2147483640);
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	public final boolean update() {
		// When the base update fails, the method returns at once, and dirty is left as it was.
		if (!super.update()) {
			return false;
		}

		switch (game.config.GameConfig.paramTable[typeIndex]) {
			case 9:
	{
		Hero p = CGame.hero;

		//Initialize
		if (hasFlag(1074266112)) {
			globalFlags |= 0x1000000;
			globalFlags |= 1;
			setFlag(-2147483392);
			clearFlag(1074266112);
			init(0);
			clearFlag(-2147483640);

			//Load stats
			params[0] = loadValue(16399);
			// params[0] holds the level read from key 16399, and setStats scales equipStats from
			// it before loadAttributes fills the rest.
			setStats(params[0]);
			loadAttributes();

			// These fixed values overwrite what loadAttributes read from keys 16405, 16406 and
			// 16408, so type 9 always uses the 180 and 400 pixel bands and a 14-update pause after
			// an attack.
			params[6] = 180;
			params[7] = 400;
			params[9] = 14;

			if (params[4] != -1) {
				hasParent = true;
			}

			// With params[12] == 1, the actor starts at the screen edge it faces away from,
			// converted to the <<8 position units. For example, offsetX 100 and width 240 facing
			// -1 give x = 340 << 8 = 87040.
			if (params[12] == 1) {
				if (getDirection() == -1) {
					this.x = (Camera.offsetX + DesignSize.width) << 8;
				} else {
					this.x = (Camera.offsetX << 8);
				}		
			}
			
			// params[13] picks idle animation params[13] + 8, otherwise 7. The end of the intro
			// hold at 312 makes the same choice.
			if (params[13] != -1) {		
				setAnim(params[13] + 8, true);
			}
			else {
				setAnim(7, true);
			}
			
			equipStats[32] = 0;
			resetState();
		} else {
			// Before it is triggered, the actor is re-pinned to the edge each update so it enters
			// from the current view. The break skips the state machine.
			if (!checkTrigger(this)) {
				if (params[12] == 1)
				{
					if (getDirection() == -1) {
						this.x = (Camera.offsetX + DesignSize.width) << 8;
					} else {
						this.x = (Camera.offsetX << 8);
					}
				}

				triggered = false;
				clearFlag(-2147483640);
				break;
			}

			// params[14] plays intro animation params[14] + 28 once and is then set to -1 so it
			// never repeats.
			if (params[14] != -1)
			{
				init(0);
				setAnim(params[14] + 28, true);
				params[14] = -1;
			}

			// equipStats[27] comes from key 16407, and -1 turns the delay off.
			if (equipStats[27] != -1) {
				delay = 100;
				applyDelay();
			} else {
				delay = 0;
			}

			applyEffect(this);

			getBounds(1, targetBox);
			faceToward(targetBox, getDirection());

			// The default range of 7680 by 768 applies only when rangeSet is false and both range
			// values are still zero.
			if (!rangeSet) {
				if (rangeX == 0 && rangeY == 0)
				{
					rangeX = 7680;
					rangeY = 768;
				}
			}

			// Contact and landing checks run only when equipStats[31] is 1.
			if (equipStats[31] == 1) {
				checkContacts();
				landed = checkLanded(this);
			}

			tick++;

			//Offset to the hero in pixels
			int dx = (this.x - p.x) >> 8;
			int dy = (y - p.y) >> 8;
			MathUtil.setDelta(dx, dy);

			switch (state) {
				case 0:
					{
					clearFlag(1074790400);
					switch (actionId) {
						case 7:
							if (isFacing(p) == false) {
								turnAround();	
							} 

							// After an attack, the actor stays idle until tick passes params[9].
							// tick resets to 0 whenever the band check runs, even if no band
							// matched.
							if (tick <= params[9] && attacked) 
							{

							} else {
								// Bands use pixel offsets. For example, with dx = 250 and |dy| <=
								// 128, 180 < 250 <= 400 gives state 1 and anim 14. No change
								// happens until the current animation reports END.
								if (Math.abs(dx) <= params[6] && Math.abs(dy) <= 128 && sprite.hasState(AnimationBase.END)) {
									// random(0, 100) <= 50 chooses between attack animations 17
									// and 18.
									if (MathUtil.random(0, 100) <= 50) {
										this.init(3);
										setAnim(17, false);
									} else {
										this.init(3);
										setAnim(18, false);
									}
								} else if (Math.abs(dx) > params[6] && Math.abs(dx) <= params[7] && Math.abs(dy) <= 128 && sprite.hasState(AnimationBase.END)) {
									init(1);
									setAnim(14, true);
								} else if (Math.abs(dx) > params[7] && Math.abs(dy) <= 128 && sprite.hasState(AnimationBase.END)) {
									init(2);
									setAnim(16, true);
								}

								tick = 0;
							}
							break;

						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
							// Actions 8 to 13 return to animation 7 when checkDistance reports
							// true.
							if (checkDistance(p)) 
							{
								setAnim(7, true);
							}
							break;
						case 28:
						case 29:
						case 30:
						case 31:
						case 32:
						case 33:
{							
							//Hold while the animation plays
							delay = 10000;
							
							if (sprite.hasState(AnimationBase.END)) {
								delay = 0;
								
								if (params[13] != -1) {
									setAnim(params[13] + 8, true);
								}
								else {
									setAnim(7, true);
								}
							}
							break;
}
						default:
							break;
					}

					break;
					}

				case 1:
				case 2:
{
					// States 1 and 2 re-check the same distance bands as idle each update, so the
					// actor can switch band or attack once the current animation ends.
					if (isFacing(p) == false) {
						turnAround();
					} 
					
					switch (actionId) {
						case 14:	
						case 16:
								if (Math.abs(dx) <= params[6] && Math.abs(dy) <= 128 && sprite.hasState(AnimationBase.END)) {
									if (MathUtil.random(0, 100) <= 50) {
										this.init(3);
										setAnim(17, false);
									} else {
										this.init(3);
										setAnim(18, false);
									}
								} else if (Math.abs(dx) > params[6] && Math.abs(dx) <= params[7] && Math.abs(dy) <= 128 && sprite.hasState(AnimationBase.END)) {
									init(1);
									setAnim(14, true);
								} else if (Math.abs(dx) > params[7] && Math.abs(dy) <= 128 && sprite.hasState(AnimationBase.END)) {
									init(2);
									setAnim(16, true);
								}
							break;
						default:
							break;
					}

					break;
}

				case 3:
{
					// Setting attacked here makes the idle pause at 261 apply after the attack
					// ends.
					attacked = true;
					
					switch (actionId) {
						case 17:
						case 18:
							if (isFacing(p) == false)
							{
								turnAround();	
							}

							if (sprite.hasState(AnimationBase.END)) {
								// At the end of the attack, about a 30% chance (0 to 100 drawn, <=
								// 30) goes to state 10 with animation 15; otherwise the actor
								// returns to idle.
								if (MathUtil.random(0, 100) <= 30) {
									init(10);
									setAnim(15, true);
								} else {
									init(0);
									setAnim(7, true);	
								}
							}

							// facing is recomputed from the direction before each advance so the
							// attack moves the actor forward.
							facing = getDirection() == -1 ? 0 : 1;
							advance();
							break;

						default:
							break;
					}

					break;
}

				case 4:
				{
					// State 4 lasts a single update: it sets flag 1075838976 and moves to state 9
					// with animation hitType + 21.
					setFlag(1075838976);
					init(9);
					setAnim(hitType + 21, false);
					break;
				}

				case 5:
				{
					// Animation 2 chains to 20 and animation 4 chains to 19, and both of those
					// return to idle at END. Any action not listed forces state 3 with animation
					// 18.
					switch (actionId) {
						case 0:
						case 1:
						case 3:
						case 5:
						case 6:
						case 19:
						case 20:
							if (sprite.hasState(AnimationBase.END)) {
								init(0);
								setAnim(7, true);
							}
							break;
						case 2:
							if (sprite.hasState(AnimationBase.END)) {
								setAnim(20, false);
							}
							break;
						case 4:
							if (sprite.hasState(AnimationBase.END)) {
								setAnim(19, false);
							}
							break;
						default:
							init(3);
							setAnim(18, true);
							break;
					}
					break;
				}

				case 9:
				{
					deathTimer++;
					// Removal needs a finished animation and at least two updates in state 9. The
					// drop spawns 20 pixels behind x (5120 = 20 << 8). releaseTarget runs after
					// release.
					if (sprite.hasState(AnimationBase.END) && deathTimer > 1) {
						deathTimer = 0;
						if (params[10] != -1) { 
							Actor.create(params[10], this.x - 5120, y, getDirection() == -1);
						}

						release();

						releaseTarget(params[4]);
					}
					break;

				}

				case 10:
				{
					// State 10 holds until its animation ends, unless interrupted cuts it short.
					if (!interrupted && !sprite.hasState(AnimationBase.END)) {
						break;
					}
					init(0);
					setAnim(7, true);
					break;
				}

				default:
					break;
			}
	}

			break;
}

			case 13:
{
			Hero p = CGame.hero;
			//Initialize
			if (hasFlag(1074266112)) {
				// Type 13 clears bit 1 and bit 0x1000000 of globalFlags, which type 9 sets.
				globalFlags &= ~1;
				globalFlags &= 0xfeffffff;
				setFlag(-2147483392);
				clearFlag(1074266112);
				clearFlag(-2147483640);
				//Load stats
				params[0] = loadValue(16399);
				setStats(params[0]);
				loadAttributes();

				if (params[4] != -1) {
					hasParent = true;
				}

				init(0);
				setAnim(1, true);
				
				equipStats[32] = 0;
				resetState();
			} 
			
			else {
				if (!checkTrigger(this)) {
					clearFlag(-2147483640);
					triggered = false;
					break;
				}

				if (equipStats[27] != -1) {
					delay = 100;
					applyDelay();
				} else {
					delay = 0;
				}

				applyEffect(this);

				getBounds(1, targetBox);
				faceToward(targetBox, getDirection());

				if (equipStats[31] == 1) {
					checkContacts();
				}
				tick++;

				switch (state) {
					case 0:
					// State 0 adds a second tick and then falls through into the state 5 check,
					// which restarts animation 1 at END.
					tick++;
					clearFlag(1074790400);
					// falls through
					case 5:
					if (sprite.hasState(AnimationBase.END)) {
						init(0);
						setAnim(1, true);
					}
					break;

					case 4:
					{
						setFlag(1075838976);
						init(9);
						setAnim(2, false);
						break;
					}

					case 9:
					deathTimer++;

					// During the death animation, type 13 keeps moving and applies box 2 only when
					// that box has nonzero width and height.
					facing = getDirection() == -1 ? 0 : 1;
					advance();

					getBounds(2, Actor.targetBox);
					if (Actor.targetBox[0] != Actor.targetBox[2] && Actor.targetBox[1] != Actor.targetBox[3]) {
						applyBounds();
					}

					if (sprite.hasState(AnimationBase.END) && deathTimer > 1) {
						deathTimer = 0;
						if (params[10] != -1) {
							Actor.create(params[10], this.x - 5120, y, getDirection() == -1);
						}

						release();

						releaseTarget(params[4]);
					}
					break;					

					default:
					break;
				}
			}

			break;
		}

			case 14:
			{
			Hero p = CGame.hero;
			
			//Initialize
			if (hasFlag(1074266112)) {
				globalFlags |= 0x1000000;
				globalFlags |= 1;
				
				// Option 16 clears the global bits. Without it, the actor is attached instead.
				if (hasOption(16)) {
					globalFlags &= ~1;
					globalFlags &= 0xfeffffff;
				} else {
					attach();
				}

				setFlag(-2147483392);
				clearFlag(1074266112);
				// Type 14 starts in state 1, so it moves from its first triggered update.
				init(1);
				setAnim(0, true);
				clearFlag(-2147483640);

				//Load stats
				params[0] = loadValue(16399);
				setStats(params[0]);
				loadAttributes();
				if (params[4] != -1) {
					hasParent = true;
				}

				if (params[12] == 1) {
					if (getDirection() == -1) {
						this.x = (Camera.offsetX + DesignSize.width) << 8;
					} else {
						this.x = (Camera.offsetX << 8);
					}

					// With an edge spawn, type 14 also takes the hero's y.
					y = p.y;
				}
				
				equipStats[32] = 1;
				resetState();
			}
			
			else {
				if (!checkTrigger(this)) {
					clearFlag(-2147483640);
					triggered = false;
					break;
				}

				if (equipStats[27] != -1) {
					delay = 100;
					applyDelay();
				} else {
					delay = 0;
				}

				applyEffect(this);

				getBounds(1, targetBox);

				if (equipStats[31] == 1) {
					checkContacts();
				}

				tick++;

				switch(state) {
					case 1:
					case 2:
					{
						// Movement pauses while the hero is in state 4 or 5.
						if (p.state != 4 && p.state != 5){
							advance();
						}

						// onScreen becomes true only after x lies strictly inside the view, so an
						// edge spawn is not removed on its first update.
						if (this.x > (Camera.offsetX << 8) && this.x < ((Camera.offsetX + DesignSize.width) << 8)) {
							onScreen = true;
						}

						//Despawn once it has been on screen and then left the view or the map edges
						if (hasOption(2)) {
							// With option 2, leaving by either view edge or map margin removes the
							// actor. Otherwise only the edge in its travel direction counts. The
							// left margin is 10240 = 40 << 8, and the right is the map width minus
							// 40 pixels; for example, 100 columns of 16 pixels give 1560.
							if (onScreen && (this.x <= (Camera.offsetX << 8) || this.x >= ((Camera.offsetX + DesignSize.width) << 8))
									|| onScreen && (this.x <= 10240 || this.x >= ((GameConfig.mapCols * TileSet.tileWidth - 40) << 8))) {
								onScreen = false;
								release();
								releaseTarget(params[4]);
							}
						} else {
							if (onScreen && (this.x <= (Camera.offsetX << 8) && getDirection() == -1
									|| this.x >= ((Camera.offsetX + DesignSize.width) << 8) && getDirection() == 1)
									|| onScreen && (this.x <= 10240 && getDirection() == -1
									|| this.x >= ((GameConfig.mapCols * TileSet.tileWidth - 40) << 8) && getDirection() == 1)) {
								onScreen = false;
								release();
								releaseTarget(params[4]);
							}
						}
						break;

					}

					case 4:
					{
						// Type 14 skips any hit animation and goes straight from state 4 to state
						// 9 with animation 1.
						init(9);
						setAnim(1, false);
						break;
					}

					case 9:
					{
						deathTimer++;

						if (sprite.hasState(AnimationBase.END) && deathTimer > 1) {
							deathTimer = 0;

							if (params[10] != -1) {
								Actor.create(params[10], this.x - 5120, y, getDirection() == -1);
							}

							release();

							releaseTarget(params[4]);
						}
						break;

					}

					default:
					break;
			}

		}

				break;
			}
			case 15: 
{
			if (hasFlag(1074266112)) {
				globalFlags &= ~1;
				globalFlags &= 0xfeffffff;

				setFlag(-2147483392);
				clearFlag(1074266112);
				init(0);
				setAnim(0, true);
				clearFlag(-2147483640);
				//Load stats
				params[0] = loadValue(16399);
				setStats(params[0]);
				loadAttributes();
				if (params[4] != -1) {
					hasParent = true;
				}

				// The loaded value is overwritten right away, so type 15 always waits 24 updates.
				params[15] = loadValue(16414);
				
				{
					params[15] = 24;
				}

				equipStats[32] = 0;
				resetState();

			} else {
				if (!checkTrigger(this)) {
					clearFlag(-2147483640);
					triggered = false;
					break;
				}

				if (equipStats[27] != -1) {
					delay = 100;
					applyDelay();
				} else {
					delay = 0;
				}

				Hero p = CGame.hero;

				getBounds(1, targetBox);
				getBounds(2, rangeBox);

				faceToward(targetBox, getDirection());

				if (equipStats[31] == 1) {
					checkContacts();
				}

				tick++;

				// The result of this call is discarded.
				hasOption(16);

				switch (state) {
					case 0:
					{
						switch (actionId) {
							case 0:
							// With option 16, this plays animation 1 when ready. Otherwise updates
							// with the hero inside rangeBox accumulate in timer, which is not
							// reset on leaving, and animation 1 starts at params[15].
							if (hasOption(16) ) {
								if (ready) {
									setAnim(1, true);
								}
							} else {
								if (MathUtil.contains(p.x >> 8, p.y >> 8, rangeBox) == true) {
									inRange = true;
								} else { 
									inRange = false;
								}

								if (inRange) {
									timer++;
									if (timer >= params[15]) {
										inRange = false;
										timer = 0;
										setAnim(1, false);
									}
								}
							}
							break;

							case 1:
							{

								if (hasOption(16) ) {
									if (sprite.hasState(AnimationBase.END)) {
										setAnim(2, true);
									}
								} else {
									if (sprite.hasState(AnimationBase.END)) {
										setAnim(2, true);
									}	
								}
							} 
							break;

							case 2:
							{
								if (hasOption(16) ) {
									if (p.landed == true) {
										// While the hero is landed, it is pushed down 1 << 13 =
										// 8192 units (32 pixels) each update.
										p.y += (1 << 13);
									}
									if (sprite.hasState(AnimationBase.END)) {
										setAnim(0, true);
									}	
								} else {
									// Without option 16, action 2 holds for params[15] updates
									// before returning to animation 0.
									timer++;

									if (timer >= params[15]) {
										timer = 0;
										setAnim(0, true);
									}
								}
							}
							break;

							default:
							break;
						}//end of switch (anim)

						break;
					}

					case 9:
{
						deathTimer++;

						if (sprite.hasState(AnimationBase.END) && deathTimer > 1) {
							deathTimer = 0;

							if (params[10] != -1) {
								Actor.create(params[10], this.x - 5120, y, getDirection() == -1);
							}

							release();

							releaseTarget(params[4]);
						}
						break;
}
					case 4:
					{
						init(9);
						setAnim(1, false);
						break;
					}

					default:
					break;
				}	
			}
			
			break;
}
			
			case 16:
			{
			if (hasFlag(1074266112)) {
				globalFlags &= ~1;
				globalFlags &= 0xfeffffff;

				setFlag(-2147483392);
				clearFlag(1074266112);
				init(0);
				setAnim(0, true);
				clearFlag(-2147483640);

				//Load stats
				params[0] = loadValue(16399);
				setStats(params[0]);
				loadAttributes();
				if (params[4] != -1) {
					hasParent = true;
				}

				params[15] = loadValue(16414);
				equipStats[32] = 0;
				resetState();
			} else {
				if (!checkTrigger(this)) {
					clearFlag(-2147483640);
					triggered = false;
					break;
				}

				if (equipStats[27] != -1) {
					delay = 100;
					applyDelay();
				} else {
					delay = 0;
				}

				Hero p = CGame.hero;

				applyEffect(this);
				getBounds(1, targetBox);
				faceToward(targetBox, getDirection());

				if (equipStats[31] == 1) {
					checkContacts();
				}

				tick++;

				// The hero offset in pixels is stored here before the range check.
				MathUtil.setDelta(this.x - p.x >> 8, y - p.y >> 8);
				getBounds(2, rangeBox);	
				switch (state) {
					case 0:
					// State 0 switches to state 3 as soon as the hero is inside rangeBox. State 3
					// advances each update and returns to 0 only at animation END with the hero
					// outside.
					if (MathUtil.contains(p.x >> 8, p.y >> 8, rangeBox) == true) {
						init(3);
						setAnim(1, true);
					}
					break;

					case 3:
					if (sprite.hasState(AnimationBase.END)) {
						if (!MathUtil.contains(p.x >> 8, p.y >> 8, rangeBox)) {
							init(0);
							setAnim(0, true);
						}	
					}
					advance();
					break;

					case 4:
					{
						init(9);
						setAnim(1, false);
						break;
					}	

					case 9:
					{
						deathTimer++;

						if (sprite.hasState(AnimationBase.END) && deathTimer > 1) {
							deathTimer = 0;

							if (params[10] != -1) {
								Actor.create(params[10], this.x - 5120, y, getDirection() == -1);
							}

							release();

							releaseTarget(params[4]);
						}
						break;

					}

					default:
					break;
				}	
			}
			
			break;
			}

			default:
			break;
		}

		// dirty is cleared only after a base update that succeeded.
		dirty = false;

		return true;
	}
	
	@Override
	public final boolean init(int state) {
		super.init(state);
		
		switch (this.state)
		{
			case 0:
			{
				// Entering state 0 restarts actionIndex. This method always returns false,
				// whatever super.init returns.
				actionIndex = 0;
				break;
			}
			default:
				break;
		}

		return false;
	}

	@Override
	public final void release() {
		// With option 8, the actor is detached and reset, and bits 0x1000001 of globalFlags are
		// set before the base release.
		if (hasOption(8)) {
			detach();
			reset();
			globalFlags |= 0x1000001;
		}

		super.release();
	}
	
	@Override
	public final byte[][] saveData()
	{
		// Returns saveBytes followed by an empty second array.
		return new byte[][]{ saveBytes,  new byte[]{} };
	}
}
