/*
 * Runs one match on a Box2D world. The constructor places four flippers, the ball and two walls,
 * resets the two shared players, installs a hit-sound contact listener and starts the clock. The
 * screen calls update once per frame, and update dispatches on the game state. While running or in
 * golden goal it advances flippers, force fields, ball, clock and the computer opponent, and
 * checks for goals. While paused or over it waits for the players' resume or rematch flags. When
 * the clock runs low, assessEndgame either starts golden goal on a tie or ends the game with
 * achievements and challenge-streak updates.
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
import com.pelvaro.flipperfootballfree.platform.RandomNumberGenerator;
import com.pelvaro.flipperfootballfree.screens.GameScreen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;

public class GameWorld {
    public static final short COLLISIONGROUP_ENVIRONMENT = -1;
    /**
     * Y position shared by both top flippers.
     */
    private static final int FLIPPERPOSITION_TOP = 230;
    /**
     * X position shared by the bottom-left and top-left flippers; the right-hand flippers use
     * gameWidth - 320 instead.
     */
    private static final int FLIPPERPOSITION_LEFT = 8;
    private final float gameHeight;
    private final float gameWidth;

    // Players
    private Player playerOne;
    private Player playerTwo;
    private EPlayerType playerTwoType;
    /**
     * True for any opponent type other than HUMAN. It lets resume, rematch and quit go ahead on
     * player one's flag alone, and it switches on controlComputer each frame.
     */
    private boolean playerTwoComputerControlled;

    private EGameState gameState;
    /**
     * Seconds left in regulation time: 90 in challenge mode, 180 otherwise. It is counted down in
     * updateGameRunning only while it is positive.
     */
    private float timeRemaining;

    // Actors:
    // Flippers
    private final Flipper playerOneLeftFlipper;
    private final Flipper playerOneRightFlipper;
    private final TopLeftFlipper playerTwoLeftFlipper;
    private final TopRightFlipper playerTwoRightFlipper;

    // Force fields
    private ForceField playerOneForceField;
    private ForceField playerTwoForceField;

    // Ball
    private final Ball gameBall;

    // Box2d world
    private final World box2dWorld;

    private final GameScreen gameScreen;

    private EGameType gameType;

    /**
     * Consecutive challenge wins against this opponent type. It is loaded from ChallengeModeHelper
     * at start and on rematch, and written back after each challenge win.
     */
    private int challengeModeStreak;

    /**
     * The order of steps matters here. The flippers must exist before setupPlayers sets the easy
     * computer's flipper speed, box2dWorld must be stored before createCollisionListner uses it,
     * and gameType must be assigned before startTimer reads it.
     */
    public GameWorld(final float gameWidth, final float gameHeight, final World box2dCoreWorld,
                     final EPlayerType secondPlayer, final GameScreen screen, final EGameType gameType) {
        this.playerTwoComputerControlled = false;

        this.gameHeight = gameHeight;
        this.gameWidth = gameWidth;
        this.playerTwoType = secondPlayer;

        this.playerOneLeftFlipper = new BottomLeftFlipper(FLIPPERPOSITION_LEFT,
                gameHeight - 220.0F, box2dCoreWorld);
        this.playerOneRightFlipper = new BottomRightFlipper(
                gameWidth - 320.0F,
                gameHeight - 220.0F, box2dCoreWorld);

        this.playerTwoLeftFlipper = new TopLeftFlipper(FLIPPERPOSITION_LEFT, FLIPPERPOSITION_TOP, box2dCoreWorld);
        this.playerTwoRightFlipper = new TopRightFlipper(gameWidth - 320.0F,
                FLIPPERPOSITION_TOP, box2dCoreWorld);
        // The ball starts a quarter of the way across, at half the table height.
        this.gameBall = new Ball(gameWidth / 4, gameHeight / 2, box2dCoreWorld);

        // No reference is kept to the walls.
        new Wall(0, gameHeight, box2dCoreWorld);
        new Wall(gameWidth, gameHeight, box2dCoreWorld);

        this.box2dWorld = box2dCoreWorld;
        this.gameScreen = screen;

        this.setGameState(EGameState.RUNNING);
        this.gameType = gameType;
        setupPlayers();
        createCollisionListner();
        // Continues the stored streak for this opponent type, so consecutive matches keep counting
        // wins.
        if (EGameType.CHALLENGE.equals(gameType)) {
            this.challengeModeStreak = ChallengeModeHelper.getAndResetCurrentScore(playerTwoType);
        }
        startTimer();
    }

    private void startTimer() {
        if (EGameType.CHALLENGE.equals(gameType)) {
            this.timeRemaining = 90.0F;
        } else {
            this.timeRemaining = 180.0F;
        }
    }

    /**
     * The players are shared instances from FlipperFootballFree, so their scores are reset here on
     * every new game and every rematch. A computer opponent gets a fresh random country on each
     * call. The flipper assets are loaded last because they depend on both chosen countries.
     */
    private void setupPlayers() {
        playerOne = FlipperFootballFree.playerOne;
        playerOne.setScore(0);
        playerTwo = FlipperFootballFree.playerTwo;
        playerTwo.setScore(0);

        if (!EPlayerType.HUMAN.equals(playerTwoType)) {
            this.playerTwoComputerControlled = true;
            if (EPlayerType.COMPUTER_EASY.equals(playerTwoType)) {
                playerTwoLeftFlipper.setFlipperSpeed(2.0F);
                playerTwoRightFlipper.setFlipperSpeed(2.0F);
            }
            this.playerTwo.setPlayerCountry(ECountry.randomCountry());
        }
        AssetLoader.loadFlippers(this.playerOne.getPlayerCountry(), this.playerTwo.getPlayerCountry());
    }

    /**
     * GOLDEN_GOAL runs the same simulation without the clock check, so that phase ends only when
     * the next goal calls assessEndgame. In RUNNING the endgame is assessed once less than half a
     * second remains. Either outcome leaves RUNNING, so the check does not repeat.
     */
    public void update(final float delta) {
        switch (gameState) {
            case GOLDEN_GOAL:
                updateGameRunning(delta);
                break;
            case RUNNING:
                updateGameRunning(delta);
                if (timeRemaining < 0.5f){
                    assessEndgame();
                }
                break;
            // Both flags are cleared on resume, so a later pause needs fresh confirmation from
            // both players.
            case PAUSED:
                if (playerOne.isReadyForResumeRematch()
                        && (playerTwo.isReadyForResumeRematch() || playerTwoComputerControlled)) {
                    playerOne.setReadyForResumeRematch(false);
                    playerTwo.setReadyForResumeRematch(false);
                    gameState = EGameState.RUNNING;
                }
                break;
            case GAMEOVER:
                if (playerOne.isReadyForResumeRematch()
                        && (playerTwo.isReadyForResumeRematch() || playerTwoComputerControlled)) {
                    // When online, the rematch waits for the interstitial callback. Offline it
                    // starts at once. The flags are cleared first, so the interstitial is asked
                    // for once, not on every frame until the callback runs.
                    playerOne.setReadyForResumeRematch(false);
                    playerTwo.setReadyForResumeRematch(false);
                    if (gameScreen.getGame().getActionResolver().deviceIsOnline()) {
                        gameScreen.setDisplayLocalAds(false);
                        launchInterstitial();
                    } else {
                        rematch();
                    }
                }
                break;
        }
    }

    /**
     * The rematch runs inside the callback handed to the action resolver, so it starts only when
     * the resolver invokes that Runnable.
     */
    private void launchInterstitial() {
        gameScreen.getGame().getActionResolver().showInterstitial(new Runnable() {
            @Override
            public void run() {
                GameWorld.this.rematch();
            }
        });
    }

    /**
     * Player 1's field sits near the bottom at gameHeight - 120. Any other number places a field
     * at y 120 near the top. Only player one's activation starts the particle effect.
     */
    public void activateForceField(final int playerNumber) {

        if (1 == playerNumber) {
            playerOneForceField = new ForceField(gameHeight - 120, gameWidth, box2dWorld);
            AssetLoader.forceFieldParticleEffect.start();
        } else {
            playerTwoForceField = new ForceField(120, gameWidth, box2dWorld);
        }
    }

    /**
     * Reached from update when regulation time runs low, and from updateGameRunning after a
     * golden-goal goal. In the second case the scores differ by one, so the game always ends
     * there. A tie unlocks one achievement, plus a second one if the score is 0–0.
     */
    private void assessEndgame() {
        if (playerOne.getScore() == playerTwo.getScore()) {
            gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQBQ");
            if (playerOne.getScore() == 0) {
                gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQEQ");
            }
            this.gameState = EGameState.GOLDEN_GOAL;
        } else {
            assessEndgameTrophies();
            if (EGameType.CHALLENGE.equals(gameType))
                assessChallengeEndgame();
            this.gameState = EGameState.GAMEOVER;
        }
    }

    /**
     * Only a player-one win changes the streak; a loss writes nothing. Example: the streak is 3
     * and the best is 3. A win stores 4 as the current score, raises the best to 4 and submits 4
     * to the leaderboard.
     */
    private void assessChallengeEndgame() {
        if (playerOne.getScore() > playerTwo.getScore()) {
            challengeModeStreak++;
            ChallengeModeHelper.setCurrentScore(playerTwoType, challengeModeStreak);
            if (challengeModeStreak > ChallengeModeHelper.getBestScore(playerTwoType)) {
                ChallengeModeHelper.setBestScore(playerTwoType, challengeModeStreak);
                gameScreen.getGame().getActionResolver().submitScoreGPGS(challengeModeStreak, playerTwoType);
            }
        }
    }

    /**
     * Steps run in this order: flippers, force fields, ball physics, clock, AI, then the goal
     * check. The goal check therefore sees the ball position from this frame's update. Because the
     * clock is decremented only while positive, it can fall below zero by at most one frame's
     * delta.
     */
    private void updateGameRunning(final float delta) {
        playerOneLeftFlipper.update(delta);
        playerOneRightFlipper.update(delta);
        playerTwoLeftFlipper.update(delta);
        playerTwoRightFlipper.update(delta);

        if (null != playerOneForceField) {
            if (playerOneForceField.updateAndDestroyWhenFinished(delta)) {
                playerOneForceField = null;
            }
        }

        if (null != playerTwoForceField) {
            if (playerTwoForceField.updateAndDestroyWhenFinished(delta)) {
                playerTwoForceField = null;
            }
        }

        gameBall.update(delta);

        if (timeRemaining > 0) {
            timeRemaining -= delta;
        }

        if (playerTwoComputerControlled) {
            controlComputer();
        }

        // A ball past the bottom edge is a goal for player two. Above y 150 counts as a goal for
        // player one, so the top goal line is at 150, not 0.
        if (gameBall.getBodyPosition().y > gameHeight) {
            if (!gameScreen.getGame().isMuted()) {
                AssetLoader.goal.play();
            }
            playerTwo.incrementScore();
            // Runs after incrementScore so the lead test sees the new score.
            assessGoalConcededTrophies();
            if (EGameState.GOLDEN_GOAL == gameState) {
                assessEndgame();
            } else if (EGameState.RUNNING == gameState) {
                // The ball respawns midway between the top goal line and the bottom edge. The last
                // argument matches the rematch's playerToServe: the player who conceded serves,
                // from their quarter of the table.
                gameBall.reset(gameWidth / 4, (gameHeight + 150) / 2, 1);
            }
        } else if (gameBall.getBodyPosition().y < 150) {
            if (!gameScreen.getGame().isMuted()) {
                AssetLoader.goal.play();
            }
            playerOne.incrementScore();
            assessGoalScoredTrophies();
            if (EGameState.GOLDEN_GOAL == gameState) {
                assessEndgame();
            } else if (EGameState.RUNNING == gameState) {
                gameBall.reset((gameWidth / 4) * 3, (gameHeight + 150) / 2, 2);
            }
        }
    }

    private void assessGoalConcededTrophies(){
        // Unlocks only outside golden goal, with under 5 seconds left, when player two's goal has
        // just put them exactly one ahead.
        if(!EGameState.GOLDEN_GOAL.equals(gameState) && timeRemaining < 5.0f && (playerTwo.getScore() - playerOne.getScore()) == 1){
            gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQDQ");
        }
    }

    private void assessGoalScoredTrophies(){
        // Each player-one goal increments three counter achievements.
        gameScreen.getGame().getActionResolver().incrementAchievementGPGS("CgkIm7y2w6wBEAIQCQ");
        gameScreen.getGame().getActionResolver().incrementAchievementGPGS("CgkIm7y2w6wBEAIQCg");
        gameScreen.getGame().getActionResolver().incrementAchievementGPGS("CgkIm7y2w6wBEAIQCw");

        if(!EGameState.GOLDEN_GOAL.equals(gameState) && timeRemaining < 5.0f && (playerOne.getScore() - playerTwo.getScore()) == 1){
            gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQDA");
        }
    }

    /**
     * Runs every frame, so a top flipper gets flip() on each frame the ball stays in its band.
     * Only balls with y below 550 are reacted to. Example at (300, 400): easy does nothing because
     * 300 lies in its 270–510 gap, while medium (below 330) and hard (100–350) both flip left.
     * HUMAN has no case, but this method is only called for computer opponents.
     */
    private void controlComputer() {
        final Vector2 ballPosition = gameBall.getBodyPosition();

        switch (playerTwoType) {
            case COMPUTER_EASY:
                if (ballPosition.y < 550) {
                    // Ball is on computer's side of the table
                    if (ballPosition.x < 270) {
                        // Ball is on computer's left
                        playerTwoLeftFlipper.flip();
                    } else if (ballPosition.x > 510) {
                        playerTwoRightFlipper.flip();
                    }
                }
                break;
            case COMPUTER_MEDIUM:
                if (ballPosition.y < 550) {
                    // Ball is on computer's side of the table
                    if (ballPosition.x < 330) {
                        // Ball is on computer's left
                        playerTwoLeftFlipper.flip();
                    } else if (ballPosition.x > 450) {
                        playerTwoRightFlipper.flip();
                    }
                }
                break;
            case COMPUTER_HARD:
                if (ballPosition.y < 550) {
                    // Ball is on computer's side of the table
                    if (ballPosition.x < 350 && ballPosition.x > 100) {
                        // Ball is on computer's left
                        playerTwoLeftFlipper.flip();
                    } else if (ballPosition.x > 430 && ballPosition.x < 680) {
                        playerTwoRightFlipper.flip();
                    }
                }
                break;
        }
    }


    /**
     * The server is drawn as 1 or 2. setupPlayers runs again, which rerolls a computer's country
     * and reloads the flipper assets. In challenge mode the streak is reloaded from storage, which
     * after a win already holds the incremented value.
     */
    public void rematch() {
        int playerToServe = RandomNumberGenerator.randomNumber(1, 2);
        setupPlayers();
        playerOne.resetPlayer();
        playerTwo.resetPlayer();
        if (EGameType.CHALLENGE.equals(gameType)) {
            this.challengeModeStreak = ChallengeModeHelper.getAndResetCurrentScore(playerTwoType);
        }
        startTimer();
        gameBall.reset(gameWidth / 4, gameHeight / 2, playerToServe);
        gameState = EGameState.RUNNING;
    }

    public boolean bothPlayersQuit() {
        // A computer opponent never sets a quit flag, so player one's flag is enough in that case.
        return playerOne.isReadyToQuit() && (playerTwo.isReadyToQuit() || playerTwoComputerControlled);
    }

    private void createCollisionListner() {
        box2dWorld.setContactListener(new ContactListener() {
            @Override
            public void preSolve(final Contact contact, final Manifold oldManifold) {
            }

            @Override
            public void postSolve(final Contact contact, final ContactImpulse impulse) {
            }

            @Override
            public void endContact(final Contact contact) {
            }

            // The sound is picked from the user data of fixture A's body alone. "Flipper1" and
            // "Flipper2" select each player's hit sound, and any other contact plays the wall
            // sound. Nothing plays while the game is muted.
            @Override
            public void beginContact(final Contact contact) {
                if (contact.getFixtureA().getBody().getUserData().equals("Flipper1")
                        && !gameScreen.getGame().isMuted()) {
                    AssetLoader.playerOneHit.play();
                } else if (contact.getFixtureA().getBody().getUserData().equals("Flipper2")
                        && !gameScreen.getGame().isMuted()) {
                    AssetLoader.playerTwoHit.play();
                } else if (!gameScreen.getGame().isMuted()) {
                    AssetLoader.wallHit.play();
                }
            }
        });

    }

    /**
     * Called only when the scores differ. A win unlocks the achievement for the opponent's
     * difficulty; a HUMAN opponent has no case. The thresholds are 10, 15 or 20 goals for player
     * one, a margin of 10 or more either way, a clean sheet, and 10 or more goals for both
     * players.
     */
    private void assessEndgameTrophies(){
        int playerOneScore = playerOne.getScore();
        int playerTwoScore = playerTwo.getScore();

        if(playerOneScore > playerTwoScore){
            switch (playerTwoType){
                case COMPUTER_EASY:
                    gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQAQ");
                    break;
                case COMPUTER_MEDIUM:
                    gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQAg");
                    break;
                case COMPUTER_HARD:
                    gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQAw");
                    break;
            }
        }

        if(playerOneScore > 9){
            gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQCA");
        }
        if(playerOneScore > 14){
            gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQBA");
        }
        if(playerOneScore > 19){
            gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQBw");
        }
        if(playerOneScore - playerTwoScore > 9){
            gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQDg");
        }
        if(playerTwoScore - playerOneScore > 9){
            gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQDw");
        }
        if(playerTwoScore == 0){
            gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQEA");
        }
        if(playerOneScore > 9 && playerTwoScore > 9){
            gameScreen.getGame().getActionResolver().unlockAchievementGPGS("CgkIm7y2w6wBEAIQEg");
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
        return this.gameWidth;
    }

    public float getGameHeight() {
        return this.gameHeight;
    }

    public Player getPlayerOne() {
        return this.playerOne;
    }

    public Player getPlayerTwo() {
        return this.playerTwo;
    }

    public EGameState getGameState() {
        return gameState;
    }

    public void setGameState(final EGameState gameState) {
        this.gameState = gameState;
    }

    public float getTimeRemaining() {
        return this.timeRemaining;
    }

    public boolean isPlayerTwoComputerControlled() {
        return this.playerTwoComputerControlled;
    }

    public void setPlayerTwoComputerControlled(final boolean computer) {
        this.playerTwoComputerControlled = computer;
    }

    public EGameType getGameType() {
        return gameType;
    }

    public int getCurrentStreak() {
        return this.challengeModeStreak;
    }

    /**
     * Read from ChallengeModeHelper on every call, so it reflects a best score raised during this
     * match.
     */
    public int getBestScore() {
        return ChallengeModeHelper.getBestScore(playerTwoType);
    }

}
