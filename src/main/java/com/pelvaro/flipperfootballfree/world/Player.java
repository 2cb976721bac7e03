/*
 * Holds one player's mutable match state: score, chosen country, the resume/rematch and quit
 * flags, and two power-up slots. A player counts as ready once any country other than NONE has
 * been chosen.
 */
package com.pelvaro.flipperfootballfree.world;

public class Player {

    private int score;
    private ECountry playerCountry;
    private boolean readyForResumeRematch;
    private boolean readyToQuit;

    private EPowerUp powerUpOne;
    private EPowerUp powerUpTwo;

    /**
     * Starts with no country, so isPlayerReady is false. The slots default to FIREBALL and
     * FLIPPER_FREEZE. readyToQuit keeps Java's default of false.
     */
    public Player(){
        this.score = 0;
        this.playerCountry = ECountry.NONE;
        this.readyForResumeRematch = false;
        this.powerUpOne = EPowerUp.FIREBALL;
        this.powerUpTwo = EPowerUp.FLIPPER_FREEZE;
    }

    public boolean isPlayerReady() {
        return !(ECountry.NONE == playerCountry);
    }

    /**
     * Clears only the score and the resume/rematch flag. Country, power-ups and the quit flag
     * carry into the next match.
     */
    public void resetPlayer() {
        this.score = 0;
        this.readyForResumeRematch = false;
    }

    public int getScore() {
        return score;
    }
    public void setScore(int score) {
        this.score = score;
    }
    public void incrementScore() {
        this.score++;
    }
    public ECountry getPlayerCountry() {
        return playerCountry;
    }
    public void setPlayerCountry(ECountry playerCountry) {
        this.playerCountry = playerCountry;
    }

    public boolean isReadyForResumeRematch() {
        return readyForResumeRematch;
    }
    public void setReadyForResumeRematch(boolean readyForResumeRematch) {
        this.readyForResumeRematch = readyForResumeRematch;
    }

    public boolean isReadyToQuit() {
        return readyToQuit;
    }

    public void setReadyToQuit(final boolean quit) {
        this.readyToQuit = quit;
    }

    public EPowerUp getPowerUpOne() {
        return powerUpOne;
    }

    public void setPowerUpOne(EPowerUp powerUpOne) {
        this.powerUpOne = powerUpOne;
    }

    public EPowerUp getPowerUpTwo() {
        return powerUpTwo;
    }

    public void setPowerUpTwo(EPowerUp powerUpTwo) {
        this.powerUpTwo = powerUpTwo;
    }
}
