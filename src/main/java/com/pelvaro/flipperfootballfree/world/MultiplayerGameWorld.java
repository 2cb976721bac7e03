/*
 * Two-human variant of AbstractGameWorld, fixed to a HUMAN opponent and QUICKPLAY. It uses a
 * 180-second clock and needs both players' flags to resume or quit. It does no extra setup,
 * per-frame work or progress marking, and reports multiplayer mode with an end-of-game power-up
 * reward of 2.
 */
package com.pelvaro.flipperfootballfree.world;

public class MultiplayerGameWorld extends AbstractGameWorld {


    public MultiplayerGameWorld(float gameWidth, float gameHeight){
        super(gameWidth, gameHeight, EPlayerType.HUMAN, EGameType.QUICKPLAY);
    }

    @Override
    void gameSpecificSetup() {

    }

    @Override
    void startTimer() {
        this.timeRemaining = 180.0F;
    }

    @Override
    public boolean canResume() {
        return this.getPlayerOne().isReadyForResumeRematch() && this.getPlayerTwo().isReadyForResumeRematch();
    }

    @Override
    void updateRunningGameSpecific() {

    }

    @Override
    public boolean readyToQuit() {
        return this.getPlayerOne().isReadyToQuit() && this.getPlayerTwo().isReadyToQuit();
    }

    @Override
    public boolean isSinglePlayerMode() {
        return false;
    }

    @Override
    public int endgamePowerupRewardNumber() {
        return 2;
    }

    @Override
    void markGameFinished() {
        //no-op
    }

    @Override
    void markGameInProgress() {
        //no-op
    }
}
