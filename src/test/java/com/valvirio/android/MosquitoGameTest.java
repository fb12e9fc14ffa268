/*
 * Plays one game from the launcher to Exit, with each test checking one step. The tests share a
 * single game started in launch and run in their @Order sequence, so each one depends on the
 * screen and preferences left by the one before it. Static sounds and shotTime carry values from
 * the tap test to the menu and exit tests. Checks on game state run inside on(), on the render
 * thread, while waits and sleeps stay on the test thread. The last test builds a MosquitoGame with
 * a mock handler and needs no window.
 */
package com.valvirio.android;

import static com.valvirio.android.GameRunner.click;
import static com.valvirio.android.GameRunner.find;
import static com.valvirio.android.GameRunner.game;
import static com.valvirio.android.GameRunner.labels;
import static com.valvirio.android.GameRunner.log;
import static com.valvirio.android.GameRunner.on;
import static com.valvirio.android.GameRunner.stage;
import static com.valvirio.android.GameRunner.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.verifyNoMoreInteractions;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.valvirio.android.actors.Background;
import com.valvirio.android.actors.FireParticles;
import com.valvirio.android.actors.PrisonerActor;
import com.valvirio.android.actors.StarParticles;
import com.valvirio.android.actors.TargetActor;
import com.valvirio.android.actors.WallsActor;
import com.valvirio.android.screens.GameScreen;
import com.valvirio.android.screens.MenuScreen;
import com.valvirio.android.screens.SplashScreen;
import com.valvirio.android.stages.GameStage;
import com.valvirio.android.utils.AssetsManager;
import com.valvirio.android.utils.AudioUtils;
import com.valvirio.android.utils.Constants;
import com.valvirio.android.utils.GamePreferences;
import com.valvirio.android.utils.WorldUtils;
import com.valvirio.android.utils.XMLparse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * One game played through from the launcher to Exit, a feature at each step.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MosquitoGameTest {

	/**
	 * Keyed by sound file name; filled when the tap test loads the sounds through a mock, and
	 * checked for dispose at exit.
	 */
	static final Map<String, Sound> sounds = new HashMap<String, Sound>();
	/**
	 * Set just after the shot, so the menu test can measure the delay before the menu appears.
	 */
	static long shotTime;

	@BeforeAll
	static void launch() throws Exception {
		GameRunner.start();
	}

	@Test
	@Order(1)
	void startOpensPortraitWindowAndLoadsAssets() throws Exception {
		on(() -> {
			assertInstanceOf(SplashScreen.class, game().getScreen());
			// The window size comes from the launcher's 480 by 800 windowed mode.
			assertEquals(480, Gdx.graphics.getWidth());
			assertEquals(800, Gdx.graphics.getHeight());
			assertEquals(480f, AssetsManager.SCREEN_WIDTH);
			assertEquals(24f, AssetsManager.WORLD_TO_SCREEN);
			assertNotNull(AssetsManager.getTextureRegion(Constants.TARGET_ASSETS_ID));
			assertNotNull(AssetsManager.getAnimation(Constants.CONVICT_FLYING_ASSETS_ID).getKeyFrame(20));
			assertNotNull(AssetsManager.textButtonStyle.down);
			assertEquals("Play", AssetsManager.getButtonMessage());
			return null;
		});
	}

	@Test
	@Order(2)
	void splashLeadsToTheGame() throws Exception {
		waitFor(GameScreen.class);
		// The splash frees its stage only after its last frame is drawn.
		assertEquals(GL20.GL_NO_ERROR, (int) on(() -> Gdx.gl.glGetError()));
	}

	@Test
	@Order(3)
	void gameScreenShowsLabelsPrisonerAndTarget() throws Exception {
		on(() -> {
			GameStage stage = (GameStage) stage();
			assertEquals(1, find(stage.getRoot(), WallsActor.class).size());
			assertEquals(1, find(stage.getRoot(), Background.class).size());
			assertEquals(1, find(stage.getRoot(), PrisonerActor.class).size());
			assertEquals(1, find(stage.getRoot(), TargetActor.class).size());
			assertTrue(labels().containsAll(List.of("Bullets 10", "Tilt to aim, tap to shoot")), labels().toString());
			return null;
		});
		// Uses a throwaway world so the stage's prisoner is untouched.
		on(() -> {
			World world = WorldUtils.createWorld();
			PrisonerActor prisoner = new PrisonerActor(WorldUtils.createPrisoner(world));
			Graphics graphics = Gdx.graphics;
			// The mock makes every delta that draw reads 0.1 seconds; the finally block puts the
			// real graphics back even when draw fails, so later tests keep a working window.
			Gdx.graphics = mock(Graphics.class);
			when(Gdx.graphics.getDeltaTime()).thenReturn(0.1f);
			Batch batch = mock(Batch.class);
			try {
				prisoner.draw(batch, 1f);
			} finally {
				Gdx.graphics = graphics;
				// Freeing the throwaway world here keeps it from outliving the check.
				world.dispose();
			}
			// A tenth of a second into its flight the prisoner shows its second frame.
			verify(batch).draw(eq(AssetsManager.getAnimation(Constants.CONVICT_FLYING_ASSETS_ID).getKeyFrames()[1]), anyFloat(), anyFloat(), anyFloat(), anyFloat());
			return null;
		});
	}

	@Test
	@Order(4)
	void targetStaysStillWithoutAccelerometer() throws Exception {
		// Two snapshots 300 ms apart: the target must not move without an accelerometer, and the
		// prisoner must stay within the 480 by 800 screen.
		Rectangle[] before = on(() -> bounds());
		Thread.sleep(300);
		Rectangle[] after = on(() -> bounds());
		assertEquals(before[0], after[0]);
		// The target is centred at x 240, half of the 480-pixel width, with its centre 144 pixels
		// up.
		assertEquals(new Vector2(240, 144), before[0].getCenter(new Vector2()));
		assertTrue(new Rectangle(0, 0, 480, 800).contains(after[1]), after[1].toString());
	}

	private Rectangle[] bounds() {
		// Copies are taken because getBounds returns the live rectangle that each act rewrites.
		return new Rectangle[] { new Rectangle(find(stage().getRoot(), TargetActor.class).get(0).getBounds()),
				new Rectangle(find(stage().getRoot(), PrisonerActor.class).get(0).getBounds()) };
	}

	@Test
	@Order(5)
	void prisonerTouchingTargetBouncesAway() throws Exception {
		on(() -> {
			World world = WorldUtils.createWorld();
			// The game stage acts as the contact listener for a separate world, so its bounce rule
			// runs on bodies of this test alone.
			world.setContactListener((GameStage) stage());
			Body target = WorldUtils.createTarget(world);
			Body prisoner = WorldUtils.createPrisoner(world);
			// Placing the prisoner on the target makes them overlap, so the single step reports a
			// contact.
			prisoner.setTransform(target.getPosition(), 0);
			world.step(Constants.TIME_STEP, 6, 2);
			Vector2 velocity = prisoner.getLinearVelocity();
			// Both bodies start at rest; which velocity results depends on which fixture Box2D
			// reports first, as the contact test in GameRulesTest shows with the order fixed.
			assertTrue(velocity.equals(new Vector2(-5, -5)) || velocity.equals(new Vector2(-10, -10)), velocity.toString());
			world.dispose();
			return null;
		});
	}

	@Test
	@Order(6)
	void tapShootsThePrisonerUnderTheTarget() throws Exception {
		on(() -> {
			Audio audio = Gdx.audio;
			// Mocking Gdx.audio only while init runs makes AudioUtils hold mock sounds that can be
			// verified, without touching the real audio device afterwards.
			Gdx.audio = mock(Audio.class);
			when(Gdx.audio.newSound(any())).thenAnswer(call -> {
				Sound sound = mock(Sound.class);
				sounds.put(((FileHandle) call.getArgument(0)).name(), sound);
				return sound;
			});
			AudioUtils.getInstance().init();
			Gdx.audio = audio;

			PrisonerActor prisoner = find(stage().getRoot(), PrisonerActor.class).get(0);
			TargetActor target = find(stage().getRoot(), TargetActor.class).get(0);
			// Moving only the screen rectangle onto the target is enough for the shot to count as
			// a hit on that prisoner.
			prisoner.getBounds().setPosition(target.getBounds().x, target.getBounds().y);
			// The tap position plays no part in the hit; what matters is where the prisoner's
			// rectangle lies.
			stage().touchDown(100, 100, 0, 0);
			stage().touchUp(100, 100, 0, 0);
			shotTime = System.nanoTime();
			assertTrue(prisoner.isDead);
			// The target starts with 10 bullets, as the Bullets 10 label shows, so one tap leaves
			// 9.
			assertEquals(9, target.getAmmo());
			verify(sounds.get(Constants.TARGET_SHOOT_SOUND)).play();
			verify(sounds.get(Constants.CONVICT_HIT_SOUND)).play();
			assertFalse(find(stage().getRoot(), FireParticles.class).get(0).getEffect().isComplete());
			assertFalse(find(stage().getRoot(), StarParticles.class).get(0).getEffect().isComplete());
			return null;
		});
		// Read in a separate post, so at least one frame has passed for the label to change.
		assertTrue(on(() -> labels().contains("Bullets 9")));
	}

	@Test
	@Order(7)
	void allDeadLeadsToTheMenuWithOneMorePrisoner() throws Exception {
		// Waits from the test thread, because the switch to the menu happens in later frames, not
		// during the tap.
		waitFor(MenuScreen.class);
		// With one prisoner dead, the menu must not appear sooner than 450 ms after the shot.
		assertTrue(System.nanoTime() - shotTime >= TimeUnit.MILLISECONDS.toNanos(450));
		on(() -> {
			assertTrue(labels().containsAll(List.of("All dead!", "Continue", "Your score 1", "To recalibrate tap Continue")), labels().toString());
			// A round in which every prisoner dies raises the number of prisoners for the next
			// round from 1 to 2.
			assertEquals(2, new GamePreferences().getNumberOfPrisoners());
			assertTrue(log.contains("AdHandler: banner shown"), log.toString());
			return null;
		});
	}

	@Test
	@Order(8)
	void playStartsARoundAndEscapeLeavesIt() throws Exception {
		on(() -> {
			// The click runs in its own post, so the new round's stage is the input processor by
			// the time the next post reads it.
			click("Continue");
			return null;
		});
		on(() -> {
			assertEquals(2, find(stage().getRoot(), PrisonerActor.class).size());
			assertTrue(log.contains("AdHandler: banner hidden"), log.toString());
			stage().keyDown(Keys.ESCAPE);
			// Escape switches back to the menu at once, within the same post.
			assertInstanceOf(MenuScreen.class, game().getScreen());
			return null;
		});
		assertTrue(on(() -> labels().contains("Please rate the game")), on(() -> labels().toString()));
	}

	@Test
	@Order(9)
	void rateOpensTheStorePage() throws Exception {
		on(() -> {
			Net net = Gdx.net;
			// A mock Net catches the store link instead of opening a browser; the finally block
			// restores the real one.
			Gdx.net = mock(Net.class);
			try {
				click("Rate");
				verify(Gdx.net).openURI(Constants.STORE_URL);
			} finally {
				Gdx.net = net;
			}
			return null;
		});
	}

	@Test
	@Order(10)
	void stringsFallBackToEnglishInTheFontsCharacters() throws Exception {
		// A language missing from strings.xml, here German, must give the same map as English.
		Map<String, String> english = on(() -> new XMLparse().XMLparseLangs("en"));
		assertEquals(english, on(() -> new XMLparse().XMLparseLangs("de")));
		// Every shown string may use only the characters the font was built with, or spaces.
		for (String key : List.of("rateapp", "play", "pleaserate", "highscore", "rate", "exit", "yourscore",
				"recalibrate", "bullets", "playagain", "alldead", "continue", "outofammo", "tilt")) {
			for (char c : english.get(key).toCharArray())
				assertTrue(c == ' ' || Constants.FONT_CHARACTERS.indexOf(c) >= 0, key + ": " + c);
		}
	}

	@Test
	@Order(11)
	void exitQuitsAndFreesEverything() throws Exception {
		on(() -> {
			// A value of 5 is stored first, so the later read shows that Exit put the count back
			// to 1.
			new GamePreferences().setNumberOfPrisoners(5);
			click("Exit");
			return null;
		});
		// Exit ends the game loop, so the launcher thread should finish within 10 seconds without
		// an uncaught exception.
		GameRunner.thread.join(10000);
		assertFalse(GameRunner.thread.isAlive());
		assertNull(GameRunner.failure);
		for (Sound sound : sounds.values())
			verify(sound).dispose();
		assertEquals(1, new GamePreferences().getNumberOfPrisoners());
	}

	@Test
	void adCallsReachTheHandlerButInterstitials() {
		AdHandler handler = mock(AdHandler.class);
		MosquitoGame game = new MosquitoGame(handler);
		game.showBannerAds(true);
		game.rateGame();
		game.showInterstitialAds(true);
		// Banner and rate calls reach the handler, while verifyNoMoreInteractions shows that the
		// interstitial call does not.
		verify(handler).showBannerAds(true);
		verify(handler).rateGame();
		verifyNoMoreInteractions(handler);
	}
}
