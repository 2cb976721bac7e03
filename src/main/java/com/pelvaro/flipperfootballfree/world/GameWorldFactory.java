package com.pelvaro.flipperfootballfree.world;

/**
 * Every world is built on the same 780 by 1280 table.
 */
public class GameWorldFactory {


    public static AbstractGameWorld getChallengeGameWorld(EPlayerType opponentType){
        return new ChallengeSingleGameWorld(780.0F, 1280.0F, opponentType);
    }

    public static AbstractGameWorld getStandardSingleGameWorld(EPlayerType opponentType){
        return new StandardSingleGameWorld(780.0F, 1280.0F, opponentType);
    }

    public static AbstractGameWorld getMultiplayerGameWorld(){
        return new MultiplayerGameWorld(780.0F, 1280.0F);
    }

    public static AbstractGameWorld getCampaignSingleGameWorld(){
        // The player type and game type come from stored properties rather than from arguments.
        return new CampaignSingleGameWorld(780.0F, 1280.0F, GameProperties.getPlayerType(), GameProperties.getGameType());
    }

}
