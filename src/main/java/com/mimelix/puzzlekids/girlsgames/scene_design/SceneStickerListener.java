/*
 * Receives callbacks from the floating EditableStickerView made by addStickerView, working
 * directly on the activity's fields. On drop it copies selectedSticker into stickerView, removes
 * the floating view and clears selectedSticker; flip only clicks, and delete clicks and removes
 * the view. Clicks sound only when musicBlocked is false.
 */
package com.mimelix.puzzlekids.girlsgames.scene_design;

import android.util.Log;

import com.mimelix.puzzlekids.girlsgames.R;

class SceneStickerListener implements EditableStickerView.StickerListener
{
    final SceneDesignerActivity sceneDesigner;
    @Override
    public void onDropped(int index)
    {
        if (!sceneDesigner.musicBlocked)
        {
            sceneDesigner.soundPlayer.play(R.raw.click);
        }
        // selectedSticker must be non-null here, because its state is read before the view at
        // index is removed.
        sceneDesigner.stickerView.addSticker(sceneDesigner.selectedSticker.getDrawableId(), sceneDesigner.selectedSticker.getCurrentAngle(),
                sceneDesigner.selectedSticker.getSize(), sceneDesigner.selectedSticker.getPoints(),
                sceneDesigner.selectedSticker.flipValue);
        sceneDesigner.sceneLayout.performClick();
        sceneDesigner.sceneLayout.removeViewAt(index);
        sceneDesigner.selectedSticker = null;
        Log.d("dsds", "onDrop1 called");
        sceneDesigner.analytics.setUserProperty("SceneDesigner", "StickerPlaced");
    }


    @Override
    public void onFlipped()
    {
        if (!sceneDesigner.musicBlocked)
        {
            sceneDesigner.soundPlayer.play(R.raw.click);
        }
    }

    @Override
    public void onDeleted(int index)
    {
        if (!sceneDesigner.musicBlocked)
        {
            sceneDesigner.soundPlayer.play(R.raw.click);
        }
        sceneDesigner.sceneLayout.removeViewAt(index);
    }

    SceneStickerListener(SceneDesignerActivity sceneDesigner)
    {
        this.sceneDesigner = sceneDesigner;
    }
}
