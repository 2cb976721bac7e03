/*
 * Builds and caches the title menu as a static stage that is created on first request and laid out
 * in a fixed-size FitViewport. Each menu button marks the stage FINISHED_MOVE_FORWARDS and stores
 * the matching helper's stage as the next stage, leaving the owning screen to see the state change
 * and switch. getStartStage resets the state to RUNNING on every call, so a menu that was left
 * earlier is live again when reused. disposeStage drops the cache, and the next request rebuilds
 * the stage.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.pelvaro.flipperfootballfree.FlipperFootballFree;
import com.pelvaro.flipperfootballfree.platform.SkinFactory;
import com.pelvaro.flipperfootballfree.platform.WorldConstants;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class StartStageHelper {
	
	private static StageWithState startStage;
	private static FlipperFootballFree game;
	private static Skin skinUi;
	private static Skin skinUiLarge;

	public static StageWithState getStartStage(FlipperFootballFree game) {
		// The game reference is refreshed even when the cached stage is reused, because the
		// Options listener reads this static field when it is clicked, not when the stage is
		// built.
		StartStageHelper.game = game;
		if(null == startStage) {
			// The skins must be loaded before buildStage, which uses them for every image and
			// button.
			skinUi = SkinFactory.getSkinUi();
			skinUiLarge = SkinFactory.getSkinUiLarge();	
			startStage = new StageWithState(new FitViewport(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT));
			buildStage();
		}
		// Reset on every call, including the first, so a stage left in a FINISHED state by an
		// earlier button press doesn't immediately end again.
		startStage.setStageState(EStageState.RUNNING);
		return startStage;
	}
		
	/**
	 * The static reference is cleared after disposal, so a later call to getStartStage builds a
	 * new stage.
	 */
	public static void disposeStage() {
		if(startStage != null) {
			startStage.dispose();
			startStage = null;
		}
	}

	private static void buildStage() {
		Table layerBackground = buildBackgroundLayer();

		startStage.clear();
		// The pitch layer goes inside a Stack sized to the full game area. The logo, ball and
		// buttons are added to the stage afterwards, so they draw on top of the background.
		Stack stack = new Stack();
		startStage.addActor(stack);
		stack.setSize(WorldConstants.GAME_WIDTH, WorldConstants.GAME_HEIGHT);
		stack.add(layerBackground);
		
		//Add logo				
		Image logoImage = new Image(skinUi, "flipper-football-logo");
	    // Positions are in world units of the GAME_WIDTH by GAME_HEIGHT viewport, so they stay
	    // fixed relative to the pitch whatever the screen size.
	    logoImage.setPosition(80, 768);
	    startStage.addActor(logoImage);
	    
	    //Add a ball
	    Image ballImage = new Image(skinUi, "ball");
	    ballImage.setPosition(358, 625);
	    startStage.addActor(ballImage);
  	
		Table buttonTable = new Table().pad(25);
		TextButton playButton = new TextButton("Play!", skinUiLarge, "largeOrangeButtonText");
		playButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// The next stage is fetched from its helper when the button is clicked, not while
				// this menu is built. The state and the next stage are both set before the
				// listener returns, so a screen polling the state sees them together.
				startStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
				startStage.setNextStage(ModeSelectStageHelper.getModeSelectStage());
				}
		});
		
		TextButton powerUpsButton = new TextButton("Powerups", skinUi, "orangeButtonText");
		powerUpsButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				startStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
				startStage.setNextStage(PowerUpDetailsStageHelper.getPowerUpDetailsStage());
				}
		});
		
		
		TextButton rateButton = new TextButton("Rate Game", skinUi, "orangeButtonText");
		rateButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				startStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
				startStage.setNextStage(RateStageHelper.getRateStage());
				}
		});
		
		TextButton optionsButton = new TextButton("Options", skinUi, "orangeButtonText");
		optionsButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				startStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
				// This is the only button that needs the game instance, which it reads from the
				// static field set by getStartStage.
				startStage.setNextStage(OptionsStageHelper.getOptionsStage(game));
				}
		});
		
		TextButton creditsButton = new TextButton("Credits", skinUi, "orangeButtonText");
		creditsButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				startStage.setStageState(EStageState.FINISHED_MOVE_FORWARDS);
				startStage.setNextStage(CreditsStageHelper.getCreditsStage());
				}
		});
		
		// Play is twice the height of the other rows (156 against 78). Options and Credits share a
		// nested row of 251 + 10 padding + 251 = 512, so that row lines up with the full-width
		// buttons above it.
		buttonTable.add(playButton).height(156).width(512).padBottom(10).row();
		buttonTable.add(powerUpsButton).height(78).width(512).padBottom(10).row();
		buttonTable.add(rateButton).height(78).width(512).padBottom(10).row();
		Table twoButtonTable = new Table();
		twoButtonTable.add(optionsButton).height(78).width(251).padBottom(10).padRight(10);
		twoButtonTable.add(creditsButton).height(78).width(251).padBottom(10);
		buttonTable.add(twoButtonTable).row();
		buttonTable.setPosition(390, 330);
		startStage.addActor(buttonTable);
	}

	/*
	 * Add background image.
	 */
	private static Table buildBackgroundLayer () {
		Table layer = new Table();

		Image imgBackground = new Image(skinUi, "pitch");
		layer.add(imgBackground);
		return layer;
	}
	
	
	
}
