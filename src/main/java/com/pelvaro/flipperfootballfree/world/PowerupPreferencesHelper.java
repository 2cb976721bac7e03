/*
 * Keeps counts of four power-up kinds in the libGDX Preferences store "FF16Powerups", one integer
 * key per kind. firstTimePowerUps seeds any missing key with 1. Each add method caps the total at
 * 9, and each consume method subtracts one and returns the new count. Every write is flushed at
 * once so counts survive restarts.
 */
package com.pelvaro.flipperfootballfree.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PowerupPreferencesHelper {

    /**
     * Fetched when the class is first initialised, so Gdx.app must already exist by then.
     */
    private static Preferences powerupPreferences = Gdx.app.getPreferences("FF16Powerups");

    /**
     * Keys that already exist are left alone, so calling this again does not refill spent
     * power-ups.
     */
    public static void firstTimePowerUps(){

        if(!powerupPreferences.contains("ForceField")){
            powerupPreferences.putInteger("ForceField", 1);
        }

        if(!powerupPreferences.contains("FireBall")){
            powerupPreferences.putInteger("FireBall", 1);
        }

        if(!powerupPreferences.contains("GhostBall")){
            powerupPreferences.putInteger("GhostBall", 1);
        }

        if(!powerupPreferences.contains("FlipperFreeze")){
            powerupPreferences.putInteger("FlipperFreeze", 1);
        }

        powerupPreferences.flush();

    }

    /**
     * libGDX returns 0 for a missing key, so the count reads 0 before firstTimePowerUps has run.
     */
    public static int getForceFieldPowerUps(){
        return powerupPreferences.getInteger("ForceField");
    }

    /**
     * Only the upper bound is applied. Example: 7 + 5 = 12, stored as 9.
     */
    public static void addForceFieldPowerUps(final int numberToAdd){
        int newNumberOfPowerups = getForceFieldPowerUps() + numberToAdd;

        if(9 < newNumberOfPowerups){
            newNumberOfPowerups = 9;
        }

        powerupPreferences.putInteger("ForceField", newNumberOfPowerups);
        powerupPreferences.flush();
    }

    /**
     * No lower bound is applied here; from 0 the stored count becomes -1. Callers check
     * availability themselves.
     */
    public static int consumeForceFieldPowerup(){
        int newNumberOfPowerups = getForceFieldPowerUps() - 1;
        powerupPreferences.putInteger("ForceField", newNumberOfPowerups);
        powerupPreferences.flush();
        return newNumberOfPowerups;
    }



    public static int getFireBallPowerUps(){
        return powerupPreferences.getInteger("FireBall");
    }

    /**
     * Same cap of 9 as the force-field count.
     */
    public static void addFireBallPowerUps(final int numberToAdd){
        int newNumberOfPowerups = getFireBallPowerUps() + numberToAdd;

        if(9 < newNumberOfPowerups){
            newNumberOfPowerups = 9;
        }
        powerupPreferences.putInteger("FireBall", newNumberOfPowerups);
        powerupPreferences.flush();
    }

    public static int consumeFireBallPowerup(){
        int newNumberOfPowerups = getFireBallPowerUps() - 1;
        powerupPreferences.putInteger("FireBall", newNumberOfPowerups);
        powerupPreferences.flush();
        return newNumberOfPowerups;
    }


    public static int getGhostBallPowerUps(){
        return powerupPreferences.getInteger("GhostBall");
    }

    /**
     * Same cap of 9 as the force-field count.
     */
    public static void addGhostBallPowerUps(final int numberToAdd){
        int newNumberOfPowerups = getGhostBallPowerUps() + numberToAdd;

        if(9 < newNumberOfPowerups){
            newNumberOfPowerups = 9;
        }
        powerupPreferences.putInteger("GhostBall", newNumberOfPowerups);
        powerupPreferences.flush();
    }

    public static int consumeGhostBallPowerup(){
        int newNumberOfPowerups = getGhostBallPowerUps() - 1;
        powerupPreferences.putInteger("GhostBall", newNumberOfPowerups);
        powerupPreferences.flush();
        return newNumberOfPowerups;
    }



    public static int getFlipperFreezePowerUps(){
        return powerupPreferences.getInteger("FlipperFreeze");
    }

    /**
     * Same cap of 9 as the force-field count.
     */
    public static void addFlipperFreezePowerUps(final int numberToAdd){
        int newNumberOfPowerups = getFlipperFreezePowerUps() + numberToAdd;

        if(9 < newNumberOfPowerups){
            newNumberOfPowerups = 9;
        }
        powerupPreferences.putInteger("FlipperFreeze", newNumberOfPowerups);
        powerupPreferences.flush();
    }

    public static int consumeFlipperFreezePowerup(){
        int newNumberOfPowerups = getFlipperFreezePowerUps() - 1;
        powerupPreferences.putInteger("FlipperFreeze", newNumberOfPowerups);
        powerupPreferences.flush();
        return newNumberOfPowerups;
    }

}
