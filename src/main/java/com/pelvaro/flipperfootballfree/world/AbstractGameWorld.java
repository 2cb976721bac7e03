/*
 * Runs one match of a two-player flipper football game on a zero-gravity Box2D world. The
 * constructor builds player one's two flippers at the bottom, player two's two at the top, the
 * ball and two side walls, then leaves the clock and per-mode rules to subclass hooks. Each frame,
 * update dispatches on the game state: while play runs it steps flippers, force fields, ball,
 * clock and powerup timers, then scores a goal when the ball crosses the bottom edge (player two
 * scores) or the top edge (player one scores). Powerups pass a per-player gate of one active
 * powerup plus a cooldown, draw on stock held in PowerupPreferencesHelper, and are all torn down
 * by endPowerups when a match is decided. The field game stays null until setGame runs, and
 * update, assessEndgame and the contact listener all dereference it, so setGame must be called
 * before play begins.
 */
package com.pelvaro.flipperfootballfree.world;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.objects.Ball;
import com.pelvaro.flipperfootballfree.objects.BottomLeftFlipper;
import com.pelvaro.flipperfootballfree.objects.BottomRightFlipper;
import com.pelvaro.flipperfootballfree.objects.Flipper;
import com.pelvaro.flipperfootballfree.objects.ForceField;
import com.pelvaro.flipperfootballfree.objects.TopLeftFlipper;
import com.pelvaro.flipperfootballfree.objects.TopRightFlipper;
import com.pelvaro.flipperfootballfree.objects.Wall;
import com.pelvaro.flipperfootballfree.platform.AssetLoader;
import com.pelvaro.flipperfootballfree.platform.ChallengeModeHelper;
import com.pelvaro.flipperfootballfree.platform.PhysicsHelper;
import com.pelvaro.flipperfootballfree.platform.RandomNumberGenerator;
import com.pelvaro.flipperfootballfree.platform.RatingsHelper;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

public abstract class AbstractGameWorld {

    /**
     * Each category is a single distinct bit: ball 0x1, wall 0x2, bottom flipper 0x4, top flipper
     * 0x8. Masks are ORs of these bits.
     */
    public static final short COLLISION_CATEGORY_BALL = 0x0001;
    public static final short COLLISION_CATEGORY_TOP_FLIPPER = 0x0008;
    public static final short COLLISION_CATEGORY_BOTTOM_FLIPPER = 0x0004;
    public static final short COLLISION_CATEGORY_WALL = 0x0002;
    /**
     * In Box2D, fixtures that share the same negative group index never collide with each other.
     */
    public static final short COLLISIONGROUP_ENVIRONMENT = -1;
    /**
     * Every bit of -1 is set, so the ball collides with every category.
     */
    public static final short COLLISION_MASK_BALL = -1; //Everything
    public static final short COLLISION_MASK_TOP_FLIPPER = 0x0001; //Ball
    public static final short COLLISION_MASK_BOTTOM_FLIPPER = 0x0001; //Ball
    public static final short COLLISION_MASK_WALL = 0x0001; //Ball
    /**
     * 0x2 | 0x4 = 0x6 for the first mask, and 0x2 | 0x8 = 0xA for the second.
     */
    public static final short COLLISION_MASK_GHOST_BALL_P1 = 0x0006; //Wall, Bottom flipper
    public static final short COLLISION_MASK_GHOST_BALL_P2 = 0x000A; //Wall, Top flipper
    /**
     * Both top flippers sit at y 80, and both left flippers sit at x 8. The right flippers are
     * placed at gameWidth - 320 in the constructor instead.
     */
    private static final int FLIPPERPOSITION_TOP = 80;
    private static final int FLIPPERPOSITION_LEFT = 8;
    /**
     * libGDX's World takes gravity and doSleep, so this world has no gravity and its bodies never
     * sleep.
     */
    private final World box2dWorld = new World(new Vector2(0, 0), false);
    private final float gameHeight;
    private final float gameWidth;
    private final Flipper playerOneLeftFlipper;
    private final Flipper playerOneRightFlipper;
    private final TopLeftFlipper playerTwoLeftFlipper;
    private final TopRightFlipper playerTwoRightFlipper;
    private final Ball gameBall;
    private final EGameType gameType;
    private EGameState gameState;
    protected EPlayerType playerTwoType;
    /**
     * Counts down by delta while it is above zero, so it can finish slightly negative, by at most
     * one frame. It is only ever given a value by subclasses.
     */
    protected float timeRemaining;
    protected FlipperFootballFree game;
    private Player playerOne;
    private Player playerTwo;
    /**
     * Per-player powerup flags. A true flag blocks that player from starting another powerup until
     * updateGameRunning, a goal or endPowerups clears it.
     */
    private boolean playerOneForceFieldActive;
    private boolean playerOneFlipperFreezeActive;
    private boolean playerTwoForceFieldActive;
    private boolean playerTwoFlipperFreezeActive;
    /**
     * Set to 0 for no reward, or to a value from 1 to 4 that picks the powerup type awarded at
     * game end. endgamePowerupRewardString reads it.
     */
    private int endgamePowerupReward;
    /**
     * Cached stock counts for the two powerup slots of each player. Slot one holds force field or
     * fireball, and slot two holds flipper freeze or ghost ball. They are refreshed on setup and
     * after each use.
     */
    private int playerOneNumberOfPowerUpsOne;
    private int playerOneNumberOfPowerUpsTwo;
    private int playerTwoNumberOfPowerUpsOne;
    private int playerTwoNumberOfPowerUpsTwo;
    /**
     * Seconds left before this player may start another powerup. It is decremented in
     * updateGameRunning, and activation needs it at zero or below.
     */
    private float playerOnePowerupCooldown;
    private float playerTwoPowerupCooldown;
    private ForceField playerOneForceField;
    private boolean playerOneGhostBallActive;
    private boolean playerTwoGhostBallActive;
    private boolean playerOneFireBallActive;
    private boolean playerTwoFireBallActive;
    /**
     * Seconds of fireball left. It is set to 7 on activation, and the active flag drops on the
     * first frame after it reaches zero.
     */
    private float playerOneFireballTimer;
    private float playerTwoFireballTimer;
    private ForceField playerTwoForceField;
    /**
     * Read once in setGame. When true, stock is neither checked nor consumed.
     */
    private boolean unlimitedPowerups;

    AbstractGameWorld(float gameWidth, float gameHeight, EPlayerType playerType, EGameType gameType) {
        // This is a static, global Box2D setting: contacts slower than 0.1 are resolved without
        // bounce, in every world.
        World.setVelocityThreshold(0.1f);
        this.gameHeight = gameHeight;
        this.gameWidth = gameWidth;
        playerTwoType = playerType;

        // The bottom flippers sit 220 units above the bottom edge. The right-hand pair are placed
        // 320 units in from the right edge.
        this.playerOneLeftFlipper = new BottomLeftFlipper(FLIPPERPOSITION_LEFT,
                gameHeight - 220, box2dWorld);
        this.playerOneRightFlipper = new BottomRightFlipper(gameWidth - 320,
                gameHeight - 220, box2dWorld);


        this.playerTwoLeftFlipper = new TopLeftFlipper(FLIPPERPOSITION_LEFT, FLIPPERPOSITION_TOP,
                box2dWorld);
        this.playerTwoRightFlipper = new TopRightFlipper(gameWidth - 320,
                FLIPPERPOSITION_TOP, box2dWorld);


        // The ball starts at a quarter of the width and half the height, the same spot rematch
        // serves from.
        this.gameBall = new Ball(gameWidth / 4, gameHeight / 2, box2dWorld);

        // The Wall objects are not kept, because their bodies live on inside box2dWorld.
        new Wall(0, gameHeight, box2dWorld);
        new Wall(gameWidth, gameHeight, box2dWorld);

        // These abstract hooks run from the superclass constructor, before any subclass field
        // initializers have run, so subclass fields they read still hold defaults. They run after
        // setupPlayers, so they see zeroed scores.
        setGameState(EGameState.RUNNING);
        this.gameType = gameType;
        setupPlayers();

        createCollisionListner();
        gameSpecificSetup();
        markGameInProgress();
        RatingsHelper.incrementGamesPlayedSinceRatingPrompt();
        startTimer();
    }

    /**
     * Binds the two shared static players, zeroes their scores and cooldowns, and clears their
     * ready flags. Rematch calls it again, which resets endgamePowerupReward to 0 so the reward
     * string goes back to empty.
     */
    protected void setupPlayers() {
        playerOne = FlipperFootballFree.playerOne;
        playerOne.setScore(0);

        playerTwo = FlipperFootballFree.playerTwo;
        playerTwo.setScore(0);

        AssetLoader.loadFlippers(playerOne.getPlayerCountry(), playerTwo.getPlayerCountry());
        playerOne.setReadyForResumeRematch(false);
        playerTwo.setReadyForResumeRematch(false);
        playerOnePowerupCooldown = 0;
        playerTwoPowerupCooldown = 0;

        // Any slot-one choice other than force field is read as fireball stock. Any slot-two
        // choice other than flipper freeze is read as ghost ball stock.
        if (EPowerUp.FORCE_FIELD.equals(playerOne.getPowerUpOne())) {
            playerOneNumberOfPowerUpsOne = PowerupPreferencesHelper.getForceFieldPowerUps();
        } else {
            playerOneNumberOfPowerUpsOne = PowerupPreferencesHelper.getFireBallPowerUps();
        }

        if (EPowerUp.FLIPPER_FREEZE.equals(playerOne.getPowerUpTwo())) {
            playerOneNumberOfPowerUpsTwo = PowerupPreferencesHelper.getFlipperFreezePowerUps();
        } else {
            playerOneNumberOfPowerUpsTwo = PowerupPreferencesHelper.getGhostBallPowerUps();
        }

        if (EPowerUp.FORCE_FIELD.equals(playerTwo.getPowerUpOne())) {
            playerTwoNumberOfPowerUpsOne = PowerupPreferencesHelper.getForceFieldPowerUps();
        } else {
            playerTwoNumberOfPowerUpsOne = PowerupPreferencesHelper.getFireBallPowerUps();
        }

        if (EPowerUp.FLIPPER_FREEZE.equals(playerTwo.getPowerUpTwo())) {
            playerTwoNumberOfPowerUpsTwo = PowerupPreferencesHelper.getFlipperFreezePowerUps();
        } else {
            playerTwoNumberOfPowerUpsTwo = PowerupPreferencesHelper.getGhostBallPowerUps();
        }

        endgamePowerupReward = 0;
    }

    public void update(float delta) {

        // Play continues in GOLDEN_GOAL with no clock check. Only a goal ends it, via
        // assessEndgame inside updateGameRunning.
        switch (gameState) {
            case GOLDEN_GOAL:
                updateGameRunning(delta);
                break;
            case RUNNING:
                updateGameRunning(delta);
                // The match ends once under half a second is left, rather than waiting for exactly
                // zero. For example, at 0.4 left assessEndgame runs, and a tie turns the state
                // into GOLDEN_GOAL.
                if (timeRemaining < 0.5f) {
                    assessEndgame();
                }
                break;
            // The ready flags are cleared on resume, so the next pause needs a fresh confirmation
            // through canResume.
            case PAUSED:
                if (canResume()) {
                    playerOne.setReadyForResumeRematch(false);
                    playerTwo.setReadyForResumeRematch(false);
                    gameState = EGameState.RUNNING;
                }
                break;
            case GAMEOVER:
                // Campaign modes never rematch from here. The check reads GameProperties' current
                // game type, not the gameType field set at construction.
                if (canResume() && !EGameType.NEW_CAMPAIGN.equals(GameProperties.getGameType())
                        && !EGameType.CAMPAIGN.equals(GameProperties.getGameType())) {
                    // When online, the rematch runs only after the interstitial's callback fires.
                    // When offline, it starts at once. The flags are cleared first, so the
                    // interstitial is asked for once, not on every frame until the callback runs.
                    playerOne.setReadyForResumeRematch(false);
                    playerTwo.setReadyForResumeRematch(false);
                    if (game.getActionResolver().deviceIsOnline()) {
                        launchInterstitial();
                    } else {
                        rematch();
                    }
                }
                break;
        }
    }

    /**
     * The rematch runs only when the action resolver invokes this callback. When and on which
     * thread that happens is up to the resolver.
     */
    private void launchInterstitial() {
        game.getActionResolver().showInterstitial(new Runnable() {
            @Override
            public void run() {
                rematch();
            }
        });
    }

    /**
     * player must be 1 or 2, and any other value does nothing. Player one's field is built 120
     * units above the bottom edge, and player two's at 120 from the top.
     */
    public void activateForceField(int player) {

        if (1 == player && playerOneCanActivatePowerups()) {
            if (unlimitedPowerups || PowerupPreferencesHelper.getForceFieldPowerUps() > 0) {
                playerOneForceField = new ForceField(gameHeight - 120, gameWidth, box2dWorld);
                AssetLoader.forceFieldParticleEffect.reset();
                playerOneForceFieldActive = true;
                if (!unlimitedPowerups) {
                    // The consume call returns the new shared count. That count is copied to the
                    // opponent's slot when they chose the same powerup, so both cached counts
                    // match the single stock.
                    playerOneNumberOfPowerUpsOne = PowerupPreferencesHelper.consumeForceFieldPowerup();
                    if (EPowerUp.FORCE_FIELD.equals(playerTwo.getPowerUpOne())) {
                        playerTwoNumberOfPowerUpsOne = playerOneNumberOfPowerUpsOne;
                    }
                }
                // The cooldown runs separately from the field's own lifetime. The field may end
                // and clear the active flag while the cooldown still blocks new powerups.
                playerOnePowerupCooldown = 46f;
            }
        } else if (2 == player && playerTwoCanActivatePowerups()) {
            if (unlimitedPowerups || PowerupPreferencesHelper.getForceFieldPowerUps() > 0) {
                playerTwoForceField = new ForceField(120, gameWidth, box2dWorld);
                AssetLoader.forceFieldParticleEffectFlipped.reset();
                playerTwoForceFieldActive = true;
                if (!unlimitedPowerups) {
                    playerTwoNumberOfPowerUpsOne = PowerupPreferencesHelper.consumeForceFieldPowerup();
                    if (EPowerUp.FORCE_FIELD.equals(playerOne.getPowerUpOne())) {
                        playerOneNumberOfPowerUpsOne = playerTwoNumberOfPowerUpsOne;
                    }
                }
                playerTwoPowerupCooldown = 46f;
            }
        }
    }

    public void activateFlipperFreeze(int player) {

        if (1 == player && playerOneCanActivatePowerups()) {
            if (unlimitedPowerups || PowerupPreferencesHelper.getFlipperFreezePowerUps() > 0) {
                // Player one's freeze targets player two's flippers, and the reverse branch
                // targets player one's. The active flag is cleared in updateGameRunning once the
                // frozen opponent's left flipper reports no frozen time.
                getPlayerTwoLeftFlipper().freeze();
                getPlayerTwoRightFlipper().freeze();
                playerOneFlipperFreezeActive = true;
                playerOnePowerupCooldown = 46f;
                if (!unlimitedPowerups) {
                    playerOneNumberOfPowerUpsTwo = PowerupPreferencesHelper.consumeFlipperFreezePowerup();
                    if (EPowerUp.FLIPPER_FREEZE.equals(playerTwo.getPowerUpTwo())) {
                        playerTwoNumberOfPowerUpsTwo = playerOneNumberOfPowerUpsTwo;
                    }
                }
            }
        } else if (2 == player && playerTwoCanActivatePowerups()) {
            if (unlimitedPowerups || PowerupPreferencesHelper.getFlipperFreezePowerUps() > 0) {
                getPlayerOneLeftFlipper().freeze();
                getPlayerOneRightFlipper().freeze();
                playerTwoFlipperFreezeActive = true;
                playerTwoPowerupCooldown = 46f;
                if (!unlimitedPowerups) {
                    playerTwoNumberOfPowerUpsTwo = PowerupPreferencesHelper.consumeFlipperFreezePowerup();
                    if (EPowerUp.FLIPPER_FREEZE.equals(playerOne.getPowerUpTwo())) {
                        playerOneNumberOfPowerUpsTwo = playerTwoNumberOfPowerUpsTwo;
                    }
                }
            }
        }
    }

    /**
     * Only one powerup may run at a time, and the cooldown must have fallen to zero or below. For
     * example, 0.01 left blocks activation, while -0.01 allows it.
     */
    private boolean playerOneCanActivatePowerups() {
        return (!playerOneForceFieldActive && !playerOneGhostBallActive && !playerOneFlipperFreezeActive &&
                !playerOneFireBallActive && 0 >= playerOnePowerupCooldown);
    }

    private boolean playerTwoCanActivatePowerups() {
        return (!playerTwoForceFieldActive && !playerTwoGhostBallActive && !playerTwoFlipperFreezeActive &&
                !playerTwoFireBallActive && 0 >= playerTwoPowerupCooldown);
    }

    /**
     * A collision mask of 0 makes the opponent's flippers collide with nothing, so the ball passes
     * through them. A goal by this player through endPowerUpsAfterGoalScored, or endPowerups,
     * restores them.
     */
    public void activateGhostBall(int player) {

        if (1 == player && playerOneCanActivatePowerups()) {
            if (unlimitedPowerups || PowerupPreferencesHelper.getGhostBallPowerUps() > 0) {
                playerTwoLeftFlipper.setCollisionMask(COLLISION_CATEGORY_TOP_FLIPPER, (short) 0);
                playerTwoRightFlipper.setCollisionMask(COLLISION_CATEGORY_TOP_FLIPPER, (short) 0);
                if (!unlimitedPowerups) {
                    playerOneNumberOfPowerUpsTwo = PowerupPreferencesHelper.consumeGhostBallPowerup();
                    if (EPowerUp.GHOST_BALL.equals(playerTwo.getPowerUpTwo())) {
                        playerTwoNumberOfPowerUpsTwo = playerOneNumberOfPowerUpsTwo;
                    }
                }
                playerOneGhostBallActive = true;
                // Ghost ball sets a 45-second cooldown, where the other three powerups set 46.
                playerOnePowerupCooldown = 45f;
            }
        } else if (2 == player && playerTwoCanActivatePowerups()) {
            if (unlimitedPowerups || PowerupPreferencesHelper.getGhostBallPowerUps() > 0) {
                playerOneLeftFlipper.setCollisionMask(COLLISION_CATEGORY_BOTTOM_FLIPPER, (short) 0);
                playerOneRightFlipper.setCollisionMask(COLLISION_CATEGORY_BOTTOM_FLIPPER, (short) 0);
                if (!unlimitedPowerups) {
                    playerTwoNumberOfPowerUpsTwo = PowerupPreferencesHelper.consumeGhostBallPowerup();
                    if (EPowerUp.GHOST_BALL.equals(playerOne.getPowerUpTwo())) {
                        playerOneNumberOfPowerUpsTwo = playerTwoNumberOfPowerUpsTwo;
                    }
                }
                playerTwoGhostBallActive = true;
                playerTwoPowerupCooldown = 45f;
            }
        }
    }

    /**
     * Both players share one fireball particle effect, so each activation restarts it. Only one
     * branch can run for a given player value.
     */
    public void activateFireball(int player) {
        if (1 == player && playerOneCanActivatePowerups()) {
            if (unlimitedPowerups || PowerupPreferencesHelper.getFireBallPowerUps() > 0) {
                AssetLoader.fireBallParticleEffect.reset();
                // The fireball lasts 7 seconds of play. While it is active, the contact listener
                // knocks out any opposing flipper the ball touches.
                playerOneFireballTimer = 7;
                if (!unlimitedPowerups) {
                    playerOneNumberOfPowerUpsOne = PowerupPreferencesHelper.consumeFireBallPowerup();
                    if (EPowerUp.FIREBALL.equals(playerTwo.getPowerUpOne())) {
                        playerTwoNumberOfPowerUpsOne = playerOneNumberOfPowerUpsOne;
                    }
                }
                playerOneFireBallActive = true;
                playerOnePowerupCooldown = 46f;
            }
        }
        if (2 == player && playerTwoCanActivatePowerups()) {
            if (unlimitedPowerups || PowerupPreferencesHelper.getFireBallPowerUps() > 0) {
                AssetLoader.fireBallParticleEffect.reset();
                playerTwoFireballTimer = 7;
                if (!unlimitedPowerups) {
                    playerTwoNumberOfPowerUpsOne = PowerupPreferencesHelper.consumeFireBallPowerup();
                    if (EPowerUp.FIREBALL.equals(playerOne.getPowerUpOne())) {
                        playerOneNumberOfPowerUpsOne = playerTwoNumberOfPowerUpsOne;
                    }
                }
                playerTwoFireBallActive = true;
                playerTwoPowerupCooldown = 46f;
            }
        }
    }

    protected void assessEndgame() {
        // A tie unlocks an achievement and moves to golden goal, and a 0–0 tie unlocks a second
        // one. Called after a golden goal, the scores always differ, so the match is decided. For
        // example, 3–2 after 2–2 reaches GAMEOVER.
        if (playerOne.getScore() == playerTwo.getScore()) {
            game.getActionResolver().unlockAchievementGPGS("CgkI1JPXzLcbEAIQBg");
            if (playerOne.getScore() == 0) {
                game.getActionResolver().unlockAchievementGPGS("CgkI1JPXzLcbEAIQDw");
            }
            gameState = EGameState.GOLDEN_GOAL;
        } else {
            // The match is marked finished and all powerups are torn down before rewards and
            // trophies, so the next game starts with default flipper masks.
            markGameFinished();
            endPowerups();

            // A reward is given whenever player two is human. Against any other player-two type,
            // it is given only when player one wins.
            if (EPlayerType.HUMAN.equals(playerTwoType) || playerOne.getScore() > playerTwo.getScore()) {
                awardPowerups();
            }
            assessEndgameTrophies();
            gameState = EGameState.GAMEOVER;
        }
    }

    /**
     * Tears down every powerup regardless of who owns it, and resets all four flippers. Cooldowns
     * are left as they are, and setupPlayers zeroes them on a rematch.
     */
    public void endPowerups() {
        if (playerOneForceField != null) {
            playerOneForceField.destroy();
            // The matching particle effect is advanced by 10000 in a single step once its field is
            // destroyed.
            AssetLoader.forceFieldParticleEffect.update(10000f);
            playerOneForceField = null;
        }
        if (playerTwoForceField != null) {
            playerTwoForceField.destroy();
            AssetLoader.forceFieldParticleEffectFlipped.update(10000f);
            playerTwoForceField = null;
        }
        if (playerOneFireballTimer > 0) {
            playerOneFireballTimer = 0;
            AssetLoader.fireBallParticleEffect.update(10000f);
        }
        if (playerTwoFireballTimer > 0) {
            playerTwoFireballTimer = 0;
            AssetLoader.fireBallParticleEffect.update(10000f);
        }
        // Masks go back to colliding with the ball only, which undoes any ghost ball or fireball
        // zero mask.
        playerTwoLeftFlipper.setCollisionMask(COLLISION_CATEGORY_TOP_FLIPPER, COLLISION_MASK_TOP_FLIPPER);
        playerTwoRightFlipper.setCollisionMask(COLLISION_CATEGORY_TOP_FLIPPER, COLLISION_MASK_TOP_FLIPPER);
        playerOneRightFlipper.setCollisionMask(COLLISION_CATEGORY_BOTTOM_FLIPPER, COLLISION_MASK_BOTTOM_FLIPPER);
        playerOneLeftFlipper.setCollisionMask(COLLISION_CATEGORY_TOP_FLIPPER, COLLISION_MASK_TOP_FLIPPER);
        getPlayerOneLeftFlipper().reset();
        getPlayerOneRightFlipper().reset();
        getPlayerTwoRightFlipper().reset();
        getPlayerTwoLeftFlipper().reset();

        // All eight flags are cleared together, so both players pass the activation gate again
        // once their cooldowns expire.
        playerOneForceFieldActive = false;
        playerOneFireBallActive = false;
        playerOneFlipperFreezeActive = false;
        playerOneGhostBallActive = false;
        playerTwoGhostBallActive = false;
        playerTwoForceFieldActive = false;
        playerTwoFlipperFreezeActive = false;
        playerTwoFireBallActive = false;
    }

    private void awardPowerups() {
        // Codes 1 to 4 choose fireball, flipper freeze, ghost ball or force field. The amount
        // added comes from the subclass. Any other code adds nothing and leaves the reward string
        // empty.
        endgamePowerupReward = RandomNumberGenerator.randomNumber(1, 4);
        switch (endgamePowerupReward) {
            case 1:
                PowerupPreferencesHelper.addFireBallPowerUps(endgamePowerupRewardNumber());
                break;
            case 2:
                PowerupPreferencesHelper.addFlipperFreezePowerUps(endgamePowerupRewardNumber());
                break;
            case 3:
                PowerupPreferencesHelper.addGhostBallPowerUps(endgamePowerupRewardNumber());
                break;
            case 4:
                PowerupPreferencesHelper.addForceFieldPowerUps(endgamePowerupRewardNumber());
                break;
        }
    }

    /**
     * Order per frame: flippers, freeze expiry, force fields, ball, clock, timers, then the
     * subclass hook, and the goal check last. Scoring therefore sees the ball after this frame's
     * update.
     */
    private void updateGameRunning(float delta) {
        playerOneLeftFlipper.update(delta);
        playerOneRightFlipper.update(delta);

        playerTwoLeftFlipper.update(delta);
        playerTwoRightFlipper.update(delta);

        // Freeze expiry is judged from the frozen side's left flipper only, taking its frozen time
        // as that of both.
        if (playerOneFlipperFreezeActive && playerTwoLeftFlipper.getFrozenTime() <= 0) {
            playerOneFlipperFreezeActive = false;
        }

        if (playerTwoFlipperFreezeActive && playerOneLeftFlipper.getFrozenTime() <= 0) {
            playerTwoFlipperFreezeActive = false;
        }

        // updateAndDestroyWhenFinished returns true once the field has ended. Dropping the
        // reference and flag then lets a new powerup start once the cooldown allows.
        if (playerOneForceField != null) {
            if (playerOneForceField.updateAndDestroyWhenFinished(delta)) {
                playerOneForceField = null;
                playerOneForceFieldActive = false;
            }
        }

        if (playerTwoForceField != null) {
            if (playerTwoForceField.updateAndDestroyWhenFinished(delta)) {
                playerTwoForceField = null;
                playerTwoForceFieldActive = false;
            }
        }

        gameBall.update(delta);
        // The guard keeps the clock from running far below zero. In RUNNING, update ends the match
        // before it reaches zero anyway.
        if (timeRemaining > 0) {
            timeRemaining -= delta;
        }
        if (playerOnePowerupCooldown > 0) {
            playerOnePowerupCooldown -= delta;
        }
        if (playerTwoPowerupCooldown > 0) {
            playerTwoPowerupCooldown -= delta;
        }
        // When the timer reaches zero, the flag is cleared on the next frame's else branch, not
        // the same frame.
        if (playerOneFireballTimer > 0) {
            playerOneFireballTimer -= delta;
        } else if (playerOneFireBallActive) {
            playerOneFireBallActive = false;
        }
        if (playerTwoFireballTimer > 0) {
            playerTwoFireballTimer -= delta;
        } else if (playerTwoFireBallActive) {
            playerTwoFireBallActive = false;
        }

        // The subclass hook runs after all timers but before the goal check.
        updateRunningGameSpecific();

        // Leaving past the bottom edge is a goal for player two, and past the top edge is a goal
        // for player one. Only the scorer's ghost ball is ended.
        if (gameBall.getBodyPosition().y > gameHeight) {
            if (!game.isMuted()) {
                AssetLoader.goal.play();
            }
            playerTwo.incrementScore();
            endPowerUpsAfterGoalScored(2);
            assessGoalConcededTrophies();
            if (EGameState.GOLDEN_GOAL == gameState) {
                assessEndgame();
            } else if (EGameState.RUNNING == gameState) {
                // After player two scores, the ball is re-served from the left quarter with 1, the
                // conceding player's number.
                gameBall.reset(gameWidth / 4, gameHeight / 2, 1);
            }
        } else if (gameBall.getBodyPosition().y < 0) {
            if (!game.isMuted()) {
                AssetLoader.goal.play();
            }
            playerOne.incrementScore();
            endPowerUpsAfterGoalScored(1);
            assessGoalScoredTrophies();
            if (EGameState.GOLDEN_GOAL == gameState) {
                assessEndgame();
            } else if (EGameState.RUNNING == gameState) {
                // After player one scores, the ball is re-served from three quarters of the width
                // with 2, again the conceding player's number.
                gameBall.reset(gameWidth / 4 * 3, gameHeight / 2, 2);
            }
        }
    }

    /**
     * Only the scoring player's ghost ball ends, restoring the opponent's flipper masks. Other
     * powerups keep running across the goal.
     */
    private void endPowerUpsAfterGoalScored(int player) {
        if (1 == player) {
            if (playerOneGhostBallActive) {
                playerTwoLeftFlipper.setCollisionMask(COLLISION_CATEGORY_TOP_FLIPPER, COLLISION_MASK_TOP_FLIPPER);
                playerTwoRightFlipper.setCollisionMask(COLLISION_CATEGORY_TOP_FLIPPER, COLLISION_MASK_TOP_FLIPPER);
                playerOneGhostBallActive = false;
            }
        } else {
            if (playerTwoGhostBallActive) {
                playerOneLeftFlipper.setCollisionMask(COLLISION_CATEGORY_BOTTOM_FLIPPER, COLLISION_MASK_BOTTOM_FLIPPER);
                playerOneRightFlipper.setCollisionMask(COLLISION_CATEGORY_BOTTOM_FLIPPER, COLLISION_MASK_BOTTOM_FLIPPER);
                playerTwoGhostBallActive = false;
            }
        }
    }

    /**
     * Fires outside golden goal with under 5 seconds left when player two has just taken a
     * one-goal lead. The scores are read after the increment, so conceding at 3–3 gives 3–4 and
     * unlocks it.
     */
    private void assessGoalConcededTrophies() {
        if (!EGameState.GOLDEN_GOAL.equals(gameState) && timeRemaining < 5 && playerTwo.getScore() - playerOne.getScore() == 1) {
            game.getActionResolver().unlockAchievementGPGS("CgkI1JPXzLcbEAIQCw");
        }
    }

    /**
     * Three incremental achievements are bumped on every player-one goal, golden goals included.
     */
    private void assessGoalScoredTrophies() {
        game.getActionResolver().incrementAchievementGPGS("CgkI1JPXzLcbEAIQBw");
        game.getActionResolver().incrementAchievementGPGS("CgkI1JPXzLcbEAIQCA");
        game.getActionResolver().incrementAchievementGPGS("CgkI1JPXzLcbEAIQCQ");
        // This is the mirror of the conceded rule: player one has just gone one ahead, for example
        // from 2–2 to 3–2, with under 5 seconds left outside golden goal.
        if (!EGameState.GOLDEN_GOAL.equals(gameState) && timeRemaining < 5 && playerOne.getScore() - playerTwo.getScore() == 1) {
            game.getActionResolver().unlockAchievementGPGS("CgkI1JPXzLcbEAIQCg");
        }
    }

    /**
     * Runs from GAMEOVER, after assessEndgame has already torn down powerups. The state is set to
     * RUNNING last, so nothing plays until every reset above has finished.
     */
    public void rematch() {
        // The server is drawn at random, unlike serves after a goal, which go to the conceding
        // player.
        int playerToServe = RandomNumberGenerator.randomNumber(1, 2);
        setupPlayers();
        playerOne.resetPlayer();
        playerTwo.resetPlayer();
        gameSpecificSetup();
        startTimer();
        gameBall.reset(gameWidth / 4, gameHeight / 2, playerToServe);

        markGameInProgress();
        RatingsHelper.incrementGamesPlayedSinceRatingPrompt();

        gameState = EGameState.RUNNING;
    }

    /**
     * Plays a hit sound on every new contact and applies fireball knockouts. Of the four
     * callbacks, only beginContact does anything.
     */
    private void createCollisionListner() {
        box2dWorld.setContactListener(new ContactListener() {
            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }

            @Override
            public void endContact(Contact contact) {

            }

            // Only fixture A's body is examined. equals is called on its user data, so every body
            // in this world needs non-null user data.
            @Override
            public void beginContact(Contact contact) {
                Fixture fixtureA = contact.getFixtureA();

                Body body = fixtureA.getBody();

                // A hit on a player-one flipper plays that player's sound. If player two's
                // fireball is active, the flipper is knocked out.
                if (body.getUserData().equals("Flipper1")) {
                    if (!game.isMuted()) {
                        AssetLoader.playerOneHit.play();
                    }
                    if (playerTwoFireBallActive) {
                        // Positions are scaled from Box2D units, and anything left of x 390 is
                        // treated as the left flipper. A zero mask lets the ball pass through it
                        // from then on until endPowerups restores it.
                        if (PhysicsHelper.scaleFromBox(body.getPosition()).x < 390) {
                            playerOneLeftFlipper.setCollisionMask(COLLISION_CATEGORY_BOTTOM_FLIPPER, (short) 0);
                            playerOneLeftFlipper.fireballHit();
                        } else {
                            playerOneRightFlipper.setCollisionMask(COLLISION_CATEGORY_BOTTOM_FLIPPER, (short) 0);
                            playerOneRightFlipper.fireballHit();
                        }
                    }
                } else if (body.getUserData().equals("Flipper2")) {
                    if (!game.isMuted()) {
                        AssetLoader.playerTwoHit.play();
                    }
                    if (playerOneFireBallActive) {
                        if (PhysicsHelper.scaleFromBox(body.getPosition()).x < 390) {
                            playerTwoLeftFlipper.setCollisionMask(COLLISION_CATEGORY_BOTTOM_FLIPPER, (short) 0);
                            playerTwoLeftFlipper.fireballHit();
                        } else {
                            playerTwoRightFlipper.setCollisionMask(COLLISION_CATEGORY_BOTTOM_FLIPPER, (short) 0);
                            playerTwoRightFlipper.fireballHit();
                        }
                    }
                } else {
                    // Any other body, such as a wall, plays the wall sound.
                    if (!game.isMuted()) {
                        AssetLoader.wallHit.play();
                    }
                }
            }
        });
    }

    /**
     * Each check uses strict greater-than, so the thresholds are 10, 15 and 20 goals, and a margin
     * of 10 or more. For example, 12–2 unlocks the 10-goal and 10-margin achievements, while 12–3
     * unlocks only the 10-goal one.
     */
    protected void assessEndgameTrophies() {
        int playerOneScore = playerOne.getScore();
        int playerTwoScore = playerTwo.getScore();

        if (playerOneScore > 9) {
            game.getActionResolver().unlockAchievementGPGS("CgkI1JPXzLcbEAIQAw");
        }
        if (playerOneScore > 14) {
            game.getActionResolver().unlockAchievementGPGS("CgkI1JPXzLcbEAIQBA");
        }
        if (playerOneScore > 19) {
            game.getActionResolver().unlockAchievementGPGS("CgkI1JPXzLcbEAIQBQ");
        }
        if (playerOneScore - playerTwoScore > 9) {
            game.getActionResolver().unlockAchievementGPGS("CgkI1JPXzLcbEAIQDA");
        }
        if (playerTwoScore - playerOneScore > 9) {
            game.getActionResolver().unlockAchievementGPGS("CgkI1JPXzLcbEAIQDQ");
        }
        // Unlocks the achievement for keeping player two scoreless whatever player one's score is.
        if (playerTwoScore == 0) {
            game.getActionResolver().unlockAchievementGPGS("CgkI1JPXzLcbEAIQDg");
        }
        if ((playerOneScore > 9) && (playerTwoScore > 9)) {
            game.getActionResolver().unlockAchievementGPGS("CgkI1JPXzLcbEAIQEA");
        }

    }

    public Flipper getPlayerOneLeftFlipper() {
        return playerOneLeftFlipper;
    }

    public Flipper getPlayerOneRightFlipper() {
        return playerOneRightFlipper;
    }

    public Flipper getPlayerTwoLeftFlipper() {
        return playerTwoLeftFlipper;
    }

    public Flipper getPlayerTwoRightFlipper() {
        return playerTwoRightFlipper;
    }

    public Ball getGameBall() {
        return gameBall;
    }

    public float getGameWidth() {
        return gameWidth;
    }

    public float getGameHeight() {
        return gameHeight;
    }

    public Player getPlayerOne() {
        return playerOne;
    }

    public Player getPlayerTwo() {
        return playerTwo;
    }

    public EGameState getGameState() {
        return gameState;
    }

    public void setGameState(EGameState gameState) {
        this.gameState = gameState;
    }

    public float getTimeRemaining() {
        return timeRemaining;
    }

    public EGameType getGameType() {
        return gameType;
    }

    /**
     * The best score is looked up by player two's type, so each opponent type keeps its own best.
     */
    public int getBestScore() {
        return ChallengeModeHelper.getBestScore(playerTwoType);
    }

    public World getBox2dWorld() {
        return box2dWorld;
    }

    /**
     * The unlimited-powerups purchase is read only here. A purchase made later takes effect only
     * if setGame is called again.
     */
    public void setGame(FlipperFootballFree game) {
        this.game = game;
        unlimitedPowerups = game.getActionResolver().isUnlimitedPowerupsPurchased();
    }

    public FlipperFootballFree getGame() {
        return game;
    }

    public float getPlayerOnePowerupCooldown() {
        return playerOnePowerupCooldown;
    }

    public float getPlayerTwoPowerupCooldown() {
        return playerTwoPowerupCooldown;
    }

    /**
     * Slot one reports only the force field flag. Fireball state is read through the fireball
     * getters instead.
     */
    public boolean isPlayerOnePowerupOneActive() {
        return playerOneForceFieldActive;
    }

    /**
     * Slot two is active when either of its two powerups is running.
     */
    public boolean isPlayerOnePowerupTwoActive() {
        return playerOneGhostBallActive || playerOneFlipperFreezeActive;
    }

    public boolean isPlayerTwoPowerupOneActive() {
        return playerTwoForceFieldActive;
    }

    public boolean isPlayerTwoPowerupTwoActive() {
        return playerTwoGhostBallActive || playerTwoFlipperFreezeActive;
    }

    public int getPlayerOneNumberOfPowerUpsOne() {
        return playerOneNumberOfPowerUpsOne;
    }

    public int getPlayerOneNumberOfPowerUpsTwo() {
        return playerOneNumberOfPowerUpsTwo;
    }

    public int getPlayerTwoNumberOfPowerUpsOne() {
        return playerTwoNumberOfPowerUpsOne;
    }

    public int getPlayerTwoNumberOfPowerUpsTwo() {
        return playerTwoNumberOfPowerUpsTwo;
    }

    public boolean isGhostBallActive() {
        return playerOneGhostBallActive || playerTwoGhostBallActive;
    }

    public boolean isPlayerOneFlipperFreezeActive() {
        return playerOneFlipperFreezeActive;
    }

    public boolean isPlayerTwoFlipperFreezeActive() {
        return playerTwoFlipperFreezeActive;
    }

    public boolean isPlayerOneFireBallActive() {
        return playerOneFireBallActive;
    }

    public boolean isPlayerTwoFireBallActive() {
        return playerTwoFireBallActive;
    }

    /**
     * Maps the reward code set by awardPowerups to its display text. Before any award, the code is
     * 0 and this returns an empty string.
     */
    public String endgamePowerupRewardString() {
        switch (endgamePowerupReward) {
            case 1:
                return "Fireball!";
            case 2:
                return "Flipper Freeze!";
            case 3:
                return "Ghost Ball!";
            case 4:
                return "Force Field!";
            default:
                return "";
        }
    }

    /**
     * Gates both resuming from PAUSED and starting a rematch from GAMEOVER.
     */
    public abstract boolean canResume();

    public abstract boolean readyToQuit();

    /**
     * Called from the constructor and from rematch, each time after setupPlayers has run.
     */
    abstract void gameSpecificSetup();

    /**
     * Called after gameSpecificSetup on each new game. Nothing in this class sets timeRemaining,
     * so the clock starts only from what subclasses assign.
     */
    abstract void startTimer();

    /**
     * Called once per running or golden-goal frame, after all timers and before the goal check.
     */
    abstract void updateRunningGameSpecific();

    /**
     * Called on construction and on each rematch. markGameFinished is called only when
     * assessEndgame finds a decided score.
     */
    abstract void markGameInProgress();

    abstract void markGameFinished();

    /**
     * The number of powerups added to the stock by awardPowerups at game end.
     */
    public abstract int endgamePowerupRewardNumber();

    public abstract boolean isSinglePlayerMode();
}
