/*
 * Extends the scene2d Stage with a lifecycle state and forward and back links, so the owning
 * screen can poll whether the stage has finished and which stage to show next. Button or key
 * handlers set a FINISHED state and a next stage. getNextStage also records this stage as the next
 * stage's previous one, so a later back move can return here.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class StageWithState extends Stage {

	private boolean adFriendly = true;
	private EStageState stageState = EStageState.RUNNING;
	
	private StageWithState nextStage;
	private StageWithState previousStage;
	private boolean resetMultiplayerOnBackKey;
	private boolean difficultySelectStage;
	
	public StageWithState (Viewport viewport) {
		super(viewport);
	}
	
	public EStageState getStageState() {
		return stageState;
	}
	
	public void setStageState(EStageState state) {
		this.stageState = state;
	}
	
	/**
	 * Reading the next stage points that stage's back link at this one, so a screen must fetch it
	 * through this getter for back navigation to work. The result is null if no next stage was
	 * set.
	 */
	public StageWithState getNextStage() {
		if(null != nextStage) {
			nextStage.setPreviousStage(this);
		}
		return nextStage;
	}

	public void setNextStage(StageWithState nextStage) {
		this.nextStage = nextStage;
	}

	public StageWithState getPreviousStage() {
		return previousStage;
	}

	public void setPreviousStage(StageWithState previousStage) {
		this.previousStage = previousStage;
	}

	public boolean isAdFriendly() {
		return adFriendly;
	}

	public void setAdFriendly(boolean adFriendly) {
		this.adFriendly = adFriendly;
	}
	
	public void setResetMultiplayerOnBackKey(boolean resetMultiplayerOnBackKey){
		this.resetMultiplayerOnBackKey = resetMultiplayerOnBackKey;
	}
	
	public void setDifficultySelectStage(boolean difficultySelectStage){
		this.difficultySelectStage = difficultySelectStage;
	}

	@Override
	public boolean keyUp (int keycode) {
		boolean keyHandled = false;
		// The back key always finishes the stage backwards and reports the key as handled; any
		// other key returns false.
		if (keycode == Keys.BACK) {
			if (difficultySelectStage){
				// A difficulty-select stage always goes back to the mode-select stage, overriding
				// the back link that getNextStage recorded.
				setPreviousStage(ModeSelectStageHelper.getModeSelectStage());
			}
			// Both flags take effect before the state changes, so the back link and the
			// multiplayer reset are in place when the screen reacts to FINISHED_MOVE_BACKWARDS.
			if (resetMultiplayerOnBackKey){
				MultiplayerCountrySelectionStageHelper.resetPlayerStatus();
			}
			setStageState(EStageState.FINISHED_MOVE_BACKWARDS);
			keyHandled = true;
		}

		return keyHandled;
	}

	
}
