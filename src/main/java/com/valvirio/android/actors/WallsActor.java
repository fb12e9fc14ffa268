/*
 * Physics actor for the walls body. It exposes its user data as WallsUserData and draws nothing
 * beyond what the GameActor base draws.
 */
package com.valvirio.android.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.Body;
import com.valvirio.android.box2d.WallsUserData;

public class WallsActor extends GameActor {

    private Rectangle textureRegionBounds1;
    private Rectangle textureRegionBounds2;

    public WallsActor(Body body) {
        super(body);
    }

    @Override
    public WallsUserData getUserData() {
        return (WallsUserData) userData;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }
}
