/*
 * Player-controlled target actor. Each act sets its body's velocity from the accelerometer
 * velocity in its user data, and draw renders the target texture at the body's screen rectangle.
 * shootFire spends one of a fixed supply of shots to start a fire effect and play a sound.
 */
package com.valvirio.android.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.valvirio.android.box2d.TargetUserData;
import com.valvirio.android.utils.AssetsManager;
import com.valvirio.android.utils.AudioUtils;
import com.valvirio.android.utils.Constants;

public class TargetActor extends GameActor {

    private TextureRegion targetTexture;

    /**
     * Shots remaining. shootFire lowers it by one and does nothing at zero, so at most ten effects
     * are started.
     */
    private int ammo = 10;

    public TargetActor(Body body) {
        super(body);
        targetTexture = AssetsManager.getTextureRegion(Constants.TARGET_ASSETS_ID);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The velocity is replaced every act rather than pushed by a force, so the body's motion
        // follows the user-data value directly, with no inertia.
        body.setLinearVelocity(getUserData().getAccelerometerVelocity());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(targetTexture, screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
    }

    /**
     * Show the particle explosions
     * */
    public void shootFire(FireParticles particles) {
        // At zero ammo, neither the effect nor the sound plays.
        if (ammo > 0) {
            ammo--;
            particles.start();
            AudioUtils.getInstance().playJumpSound();
        }
    }

    public int getAmmo() {
        return ammo;
    }

    public void dispose(){
        targetTexture.getTexture().dispose();
    }

    @Override
    public TargetUserData getUserData() {
        return  (TargetUserData) userData;
    }
}
