package com.obviren.ai;

import android.os.SystemClock;

/**
 * The game loop. Every frame that ORenderer draws sets state 1, which lets this thread make one
 * game step; it then waits for the next frame. A step locks each game object while it uses it,
 * as ORenderer does, and never takes this thread's own lock while holding one of theirs, since
 * ORenderer's touch handler takes them in the other order.
 *
 * States: 0 before the first frame, 1 playing, 4 paused, 5 resumed, 3 ended. While paused the
 * frames that go on being drawn do not resume play: only 5 does. 3 is final.
 */
public class Engine extends Thread {
	private final static int STATE_PLAY = 1;
	private final static int STATE_END = 3;
	private final static int STATE_PAUSE = 4;
	/**
	 * Milliseconds between two new planets or galaxies.
	 */
	private final static int NEXT_BG = 4000;
	/**
	 * Steps the game-over or you-win banner takes to fade in and out, after which the game ends:
	 * LevelManager.updatePos raises its alpha by 0.01 to just under 1, turns, lowers it to just
	 * above 0 and parks it, 202 steps in all.
	 */
	private final static int END_STEPS = 202;

	private Ship mShip;
	private AyePhones mAyePhones;
	private Weapons mWeapons;
	private Scores mScores;
	private Backgrounds mBackgrounds;
	private LevelManager mLevelMgr;

	private int mState = 0;
	/**
	 * Set by a drawn frame and taken by the step it allows.
	 */
	private boolean mFrame = false;
	private boolean mScaled = false;
	/**
	 * Set by setScale so the next step applies the level's rescaled speeds again.
	 */
	private boolean mRescaled = false;
	private long mLastBg = -NEXT_BG;
	private int mEndSteps = 0;

	public Engine(Ship ship, AyePhones ayePhones, Weapons weapons, Scores scores,
			Backgrounds backgrounds, LevelManager levelMgr) {
		super("Engine");
		mShip = ship;
		mAyePhones = ayePhones;
		mWeapons = weapons;
		mScores = scores;
		mBackgrounds = backgrounds;
		mLevelMgr = levelMgr;
	}

	public synchronized void setState(int state) {
		if (mState == STATE_END || (mState == STATE_PAUSE && state == STATE_PLAY))
			return;
		mState = state;
		if (state == STATE_PLAY)
			mFrame = true;
		notifyAll();
	}

	public synchronized int getGameState() {
		return mState;
	}

	/**
	 * Called after every object's own setScale; no step is made before the first call.
	 */
	public synchronized void setScale(int width, int height) {
		mScaled = true;
		mRescaled = true;
		notifyAll();
	}

	public void run() {
		while (nextFrame()) {
			step();
		}
	}

	/**
	 * Waits for a frame to step on; false once the game has ended.
	 */
	private synchronized boolean nextFrame() {
		while (mState != STATE_END && !(mState == STATE_PLAY && mFrame && mScaled)) {
			try {
				wait();
			}
			catch (InterruptedException e) {
				return false;
			}
		}
		mFrame = false;
		return mState != STATE_END;
	}

	private void step() {
		boolean rescaled;
		synchronized (this) {
			rescaled = mRescaled;
			mRescaled = false;
		}
		long score;
		synchronized (mScores) {
			score = mScores.getScore();
		}
		synchronized (mLevelMgr) {
			// Level 1 starts on the first step. A new level, or a resize, hands its settings on.
			if (mLevelMgr.checkLevel(score) || rescaled) {
				synchronized (mShip) {
					mShip.setShipVelocity(mLevelMgr.getShipVelocity());
				}
				synchronized (mWeapons) {
					mWeapons.setEnemyShotVelocity(mLevelMgr.getEnemyShotXVelocity(),
							mLevelMgr.getEnemyShotYVelocity());
				}
				synchronized (mAyePhones) {
					mAyePhones.setLevel(mLevelMgr);
				}
			}
			mLevelMgr.updatePos();
		}

		long curtime = SystemClock.uptimeMillis();
		synchronized (mBackgrounds) {
			mBackgrounds.updatePos();
			if (curtime - mLastBg >= NEXT_BG) {
				mBackgrounds.addBg();
				mLastBg = curtime;
			}
		}
		synchronized (mShip) {
			mShip.updatePos();
		}
		synchronized (mAyePhones) {
			mAyePhones.updatePos();
		}
		synchronized (mWeapons) {
			mWeapons.updatePos();
		}
		synchronized (mScores) {
			mScores.updatePos();
		}

		// Shots against enemies and aliens, iceballs against the ship.
		synchronized (mWeapons) {
			synchronized (mAyePhones) {
				synchronized (mScores) {
					synchronized (mShip) {
						if (mWeapons.checkCollision(mAyePhones, mScores, mShip)) {
							mShip.gotHit();
							mScores.setLifeChange(-1);
						}
					}
				}
			}
		}

		// Enemies, aliens and power-ups against the ship. While the ship is in its hit state
		// enemies pass it, so that one collision costs one life.
		synchronized (mAyePhones) {
			synchronized (mScores) {
				synchronized (mShip) {
					float x = mShip.getX();
					float y = mShip.getY();
					float w = mShip.getWidth();
					float h = mShip.getHeight();
					if (!mShip.isHit() && mAyePhones.checkShipCollision(x, y, w, h)) {
						mShip.gotHit();
						mScores.setLifeChange(-1);
					}
					int pwup = mAyePhones.checkPWUPCollision(x, y, w, h);
					if (pwup != 0) {
						mShip.setPWUP();
						if (pwup == AyePhones.LIFE_PWUP) {
							mScores.setLifeChange(1);
						}
						else if (pwup == AyePhones.PEACE_PWUP) {
							mAyePhones.explodeAll();
						}
						else {
							mShip.setWeapon(pwup);
						}
					}
				}
			}
		}

		// One shooter fires at the ship on the level's timer.
		float shotx = 0.0f;
		float shoty = 0.0f;
		boolean shoot = false;
		synchronized (mAyePhones) {
			float[] shot = mAyePhones.nextShot();
			if (shot != null) {
				shotx = shot[0];
				shoty = shot[1];
				shoot = true;
			}
		}
		if (shoot) {
			synchronized (mWeapons) {
				synchronized (mShip) {
					float destx = mShip.getX();
					float desty = mShip.getY();
					float slope = Math.abs((desty - shoty) / (destx - shotx));
					mWeapons.add(Weapons.ENEMY_ICEBALL, shotx, shoty, slope, destx, desty);
				}
			}
		}

		// The last life lost shows the game-over banner; play goes on under it. Once that banner,
		// or the you-win banner past the last level, has faded out, the game ends.
		int life;
		synchronized (mScores) {
			life = mScores.getLife();
		}
		boolean ending;
		synchronized (mLevelMgr) {
			if (life == 0 && !mLevelMgr.getGameOver()) {
				mLevelMgr.setGameOver();
			}
			ending = mLevelMgr.getGameOver() || mLevelMgr.getLevel() > LevelManager.MAX_LEVELS;
		}
		if (ending && ++mEndSteps >= END_STEPS) {
			setState(STATE_END);
		}
	}
}
