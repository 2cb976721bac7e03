/*
 * States a stage reports: running, or finished moving forwards or backwards.
 */
package com.pelvaro.flipperfootballfree.screens.stagehelpers;

public enum EStageState {
    RUNNING, FINISHED_MOVE_FORWARDS, FINISHED_MOVE_BACKWARDS
}
