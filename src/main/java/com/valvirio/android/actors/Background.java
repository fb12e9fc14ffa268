/*
 * Full-screen backdrop actor that draws one texture region from the asset manager and has no
 * per-frame behaviour.
 */
package com.valvirio.android.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.valvirio.android.utils.AssetsManager;
import com.valvirio.android.utils.Constants;

public class Background extends Actor {

    private final TextureRegion textureRegion;

    public Background() {
        textureRegion = AssetsManager.getTextureRegion(Constants.BACKGROUND_ASSETS_ID);
    }

    @Override
    public void act(float delta) {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Drawn at the origin using the asset manager's screen size, so the image is stretched to
        // fill the view rather than drawn at its native size.
        batch.draw(textureRegion, 0, 0, AssetsManager.SCREEN_WIDTH, AssetsManager.SCREEN_HEIGHT);
    }
}
