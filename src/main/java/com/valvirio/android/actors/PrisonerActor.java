/*
 * Physics-backed prisoner actor that draws a looping flying animation at its body's screen
 * rectangle. The frame is mirrored when the rectangle's x grew since the previous draw. Once
 * isDead is set, draw deactivates the body and draws nothing. jumpRandom gives the body a random
 * velocity from its user data, and shootStars starts a star effect and plays the hit sound.
 */
package com.valvirio.android.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.valvirio.android.box2d.PrisonerUserData;
import com.valvirio.android.utils.AssetsManager;
import com.valvirio.android.utils.AudioUtils;
import com.valvirio.android.utils.Constants;

public class PrisonerActor extends GameActor {

    private int userID;

    public boolean isDead;
    boolean flip = false;

    /**
     * Screen x recorded at the previous draw and used to tell the direction of travel. It starts
     * at 0, so a first draw at any positive x counts as moving right and is mirrored.
     */
    private float prisonerX = 0;
    private final Animation<TextureRegion> prisonerAnim;
    private float stateTime = 0;

    public PrisonerActor(Body body) {
        super(body);
        prisonerAnim = AssetsManager.getAnimation(Constants.CONVICT_FLYING_ASSETS_ID);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Animation time advances by the frame time, so playback speed does not depend on the
        // frame rate.
        stateTime += Gdx.graphics.getDeltaTime();

        if (isDead){
            // An inactive Box2D body takes no part in collisions or simulation. This runs on every
            // draw while dead.
            body.setActive(false);
        } else {

            if (prisonerX< screenRectangle.x) {
                flip = true;
            } else {
                flip = false;
            }

            TextureRegion textureRegion = prisonerAnim.getKeyFrame(stateTime, true);
            if (flip) {
                // A negative width drawn from the right edge mirrors the frame in place. For
                // example, x=100 and width=40 draws from 140 back to 100.
                batch.draw(textureRegion, screenRectangle.x + screenRectangle.width, screenRectangle.y, -screenRectangle.width, screenRectangle.height);
            }else{
                batch.draw(textureRegion, screenRectangle.x, screenRectangle.y, screenRectangle.width, screenRectangle.height);
            }

            // Must be updated after choosing flip, so the next draw compares against this frame's
            // position.
            prisonerX = screenRectangle.x;
        }
    }

    public void jumpRandom(){
        body.setLinearVelocity(getUserData().getRandomVelocity());
    }

    /**
     * Show the particle explosions
     * */
    public void shootStars(StarParticles particles) {
        particles.start();
        AudioUtils.getInstance().playHitSound();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality depends only on userID, so list lookups such as contains or remove match
        // prisoners by ID and ignore all other state.
        if (!(obj instanceof  PrisonerActor)) {
            return false;
        }

        return  ((PrisonerActor) obj).getUserID() == this.getUserID();
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    @Override
    public PrisonerUserData getUserData() {
        return (PrisonerUserData) userData;
    }
}
