/*
 * Builds each kind of AbstractGameWorld at the fixed WorldConstants width and height. Challenge
 * and standard single-player worlds take the opponent type, and multiplayer takes no arguments.
 * Campaign reads both the player type and the game type from GameProperties.
 */
package com.pelvaro.flipperfootballfree.world;

import com.pelvaro.flipperfootballfree.platform.WorldConstants;

public class GameWorldFactory {


    public static AbstractGameWorld getChallengeGameWorld(EPlayerType opponentType){
        return new ChallengeSingleGameWorld(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT, opponentType);
    }

    public static AbstractGameWorld getStandardSingleGameWorld(EPlayerType opponentType){
        return new StandardSingleGameWorld(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT, opponentType);
    }

    public static AbstractGameWorld getMultiplayerGameWorld(){
        return new MultiplayerGameWorld(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
    }

    public static AbstractGameWorld getCampaignSingleGameWorld(){
        return new CampaignSingleGameWorld(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT, GameProperties.getPlayerType(), GameProperties.getGameType());
    }

}
