package com.app.scheduling;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.P.K.P.pluginlist.ActivationResult;

// FreeUsageAction.java - 免费使用按钮的方法回调
class FreeUsageAction extends AbstractAction {
    final TrialActivator activator;
    
    FreeUsageAction(TrialActivator activator, String name) {
        super(name);
        this.activator = activator;
    }
    
    /**
     * Sets trialInfo to free usage first, so the tracker refresh and onDone both run after it
     * changes.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        long key = 0x27f5e242dd41L ^ 0x7b4166cc3d4eL;
        activator.trialInfo = ActivationResult.FREE_USAGE;
        activator.tracker.refresh(key);
        activator.onDone.run();
    }
}
