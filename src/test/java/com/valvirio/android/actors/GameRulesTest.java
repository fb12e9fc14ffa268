/*
 * Checks GameStage's rules, one round at a time, on a game launched once for the class and quit at
 * the end. round writes the prisoner count and top score to the preferences and then swaps in a
 * fresh GameScreen, so each test starts from known values whatever order JUnit picks. Prisoners
 * are placed for a hit by moving their screen rectangles onto the target's, and taps go straight
 * to stage.touchDown. Contact rules are driven with mocked Contacts, which fix which body comes
 * first. Each check runs inside on() on the render thread, while waiting for the menu happens on
 * the test thread.
 */
package com.valvirio.android.actors;

import static com.valvirio.android.GameRunner.find;
import static com.valvirio.android.GameRunner.game;
import static com.valvirio.android.GameRunner.labels;
import static com.valvirio.android.GameRunner.on;
import static com.valvirio.android.GameRunner.stage;
import static com.valvirio.android.GameRunner.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.World;
import com.valvirio.android.GameRunner;
import com.valvirio.android.screens.GameScreen;
import com.valvirio.android.screens.MenuScreen;
import com.valvirio.android.stages.GameStage;
import com.valvirio.android.utils.AssetsManager;
import com.valvirio.android.utils.GamePreferences;
import com.valvirio.android.utils.WorldUtils;

import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The rules GameStage plays by: hits, the ends of a round, the contact bounce.
 */
class GameRulesTest {

	@BeforeAll
	static void launch() throws Exception {
		GameRunner.start();
		// Each test begins from the game screen; round replaces it as needed.
		waitFor(GameScreen.class);
	}

	@AfterAll
	static void quit() throws Exception {
		on(() -> {
			// Ends the game loop so the launcher thread can finish and the next test class can
			// start its own window.
			Gdx.app.exit();
			return null;
		});
		GameRunner.thread.join(10000);
	}

	/** Starts a round with that many prisoners, as Play does, and gives its stage. */
	private static GameStage round(int prisoners, int topScore) throws Exception {
		return on(() -> {
			// Written before the new screen exists, so its stage reads these values.
			new GamePreferences().setNumberOfPrisoners(prisoners);
			new GamePreferences().setTopScore(topScore);
			Screen old = game().getScreen();
			// The new screen becomes current before the old one is freed, so nothing draws the old
			// stage after its dispose.
			game().setScreen(new GameScreen());
			old.dispose();
			// The new GameScreen's stage is now the input processor, so stage() returns it.
			return (GameStage) stage();
		});
	}

	private static List<PrisonerActor> prisoners(GameStage stage) {
		return find(stage.getRoot(), PrisonerActor.class);
	}

	private static TargetActor target(GameStage stage) {
		return find(stage.getRoot(), TargetActor.class).get(0);
	}

	private static void underTarget(GameStage stage, PrisonerActor prisoner, boolean under) {
		Rectangle target = target(stage).getBounds();
		// Under puts the prisoner's corner on the target's corner; otherwise it goes to the screen
		// origin, away from the target.
		prisoner.getBounds().setPosition(under ? target.x : 0, under ? target.y : 0);
	}

	@Test
	void tapHitsPrisonersUnderTheTargetAndTheOthersJump() throws Exception {
		GameStage stage = round(3, 1);
		on(() -> {
			List<PrisonerActor> prisoners = prisoners(stage);
			PrisonerActor away = prisoners.get(2);
			Body body = away.body;
			// act(0) refreshes the rectangle from the body first: with scale 24, width 1.3 gives
			// 31.2 pixels, and x is (body x - 0.65) * 24.
			away.act(0);
			assertEquals(1.3f * AssetsManager.WORLD_TO_SCREEN, away.getBounds().width, 0.001f);
			assertEquals((body.getPosition().x - 0.65f) * AssetsManager.WORLD_TO_SCREEN, away.getBounds().x, 0.001f);
			underTarget(stage, prisoners.get(0), true);
			underTarget(stage, prisoners.get(1), true);
			underTarget(stage, away, false);
			// A known velocity, so the test can see whether the tap changed it.
			body.setLinearVelocity(0.5f, 0.5f);
			stage.touchDown(0, 0, 0, 0);
			assertTrue(prisoners.get(0).isDead && prisoners.get(1).isDead);
			assertFalse(away.isDead);
			Vector2 jump = body.getLinearVelocity();
			assertNotEquals(new Vector2(0.5f, 0.5f), jump);
			// The prisoner that was missed gets a new whole-number velocity, each part within ±12.
			assertTrue(jump.x == (int) jump.x && jump.y == (int) jump.y && Math.abs(jump.x) <= 12 && Math.abs(jump.y) <= 12, jump.toString());
			return null;
		});
		// Checked in a later post, after a frame, because the dead prisoner's body is switched off
		// in a later frame, not during the tap.
		on(() -> {
			assertFalse(prisoners(stage).get(0).body.isActive());
			assertTrue(prisoners(stage).get(2).body.isActive());
			return null;
		});
		// With one prisoner left alive, the round must still be on after 700 ms.
		Thread.sleep(700);
		assertEquals(GameScreen.class, on(() -> game().getScreen().getClass()));
	}

	/** Taps once with every prisoner under the target and waits for the menu. */
	private static void hitAll(GameStage stage) throws Exception {
		on(() -> {
			for (PrisonerActor prisoner : prisoners(stage))
				underTarget(stage, prisoner, true);
			stage.touchDown(0, 0, 0, 0);
			return null;
		});
		waitFor(MenuScreen.class);
	}

	@Test
	void allHitRaisesTopScoreAndPrisoners() throws Exception {
		// Two prisoners and a top score of 1: clearing the round gives 3 prisoners next time and a
		// top score of 2.
		hitAll(round(2, 1));
		assertEquals(3, (int) on(() -> new GamePreferences().getNumberOfPrisoners()));
		assertEquals(2, (int) on(() -> new GamePreferences().getTopScore()));
		assertTrue(on(() -> labels().containsAll(List.of("All dead!", "Continue", "Your score 2"))));
	}

	@Test
	void twentyHitsAskForARatingInsteadOfMorePrisoners() throws Exception {
		// With 20 prisoners, clearing the round leaves the count at 20 and shows the rating offer
		// instead.
		hitAll(round(20, 30));
		assertEquals(20, (int) on(() -> new GamePreferences().getNumberOfPrisoners()));
		assertTrue(on(() -> labels().containsAll(List.of("Like it? Rate it!", "Replay", "Your score 30"))), on(() -> labels().toString()));
	}

	@Test
	void outOfBulletsEndsTheRound() throws Exception {
		GameStage stage = round(1, 1);
		on(() -> {
			// Eleven misses for the 10 bullets: the ammo must stop at 0, and the round must then
			// end with the prisoner count unchanged.
			for (int i = 0; i < 11; i++) {
				underTarget(stage, prisoners(stage).get(0), false);
				stage.touchDown(0, 0, 0, 0);
			}
			assertEquals(0, target(stage).getAmmo());
			return null;
		});
		waitFor(MenuScreen.class);
		assertEquals(1, (int) on(() -> new GamePreferences().getNumberOfPrisoners()));
		assertTrue(on(() -> labels().containsAll(List.of("Out of ammo!", "Replay"))));
	}

	@Test
	void contactBounceKeepsAtLeastFiveAndDoublesWhenTheTargetComesFirst() throws Exception {
		GameStage stage = round(1, 1);
		on(() -> {
			// A separate world, so its bodies are not part of the round on screen.
			World world = WorldUtils.createWorld();
			Body prisoner = WorldUtils.createPrisoner(world);
			Body target = WorldUtils.createTarget(world);
			Body walls = WorldUtils.createWalls(world);

			// The prisoner comes first: (1, -7) becomes (-5, 7).
			prisoner.setLinearVelocity(1, -7);
			stage.beginContact(contact(prisoner, target));
			assertEquals(new Vector2(-5, 7), prisoner.getLinearVelocity());

			// The target comes first and moves at (-1, 4): the prisoner ends at (10, -8).
			target.setLinearVelocity(-1, 4);
			stage.beginContact(contact(target, prisoner));
			assertEquals(new Vector2(10, -8), prisoner.getLinearVelocity());

			// A contact with the walls leaves the prisoner's velocity as it was.
			stage.beginContact(contact(walls, prisoner));
			assertEquals(new Vector2(10, -8), prisoner.getLinearVelocity());
			world.dispose();
			return null;
		});
	}

	/**
	 * Mocks a Contact whose fixture A and fixture B return the given bodies, so the test fixes
	 * which one comes first.
	 */
	private static Contact contact(Body a, Body b) {
		Contact contact = mock(Contact.class);
		Fixture fixtureA = mock(Fixture.class);
		Fixture fixtureB = mock(Fixture.class);
		when(fixtureA.getBody()).thenReturn(a);
		when(fixtureB.getBody()).thenReturn(b);
		when(contact.getFixtureA()).thenReturn(fixtureA);
		when(contact.getFixtureB()).thenReturn(fixtureB);
		return contact;
	}
}
