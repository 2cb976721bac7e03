package com.pelvaro.flipperfootballfree;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.pelvaro.flipperfootballfree.platform.AssetLoader;
import com.pelvaro.flipperfootballfree.platform.googleplayservices.IActionResolver;
import com.pelvaro.flipperfootballfree.world.AbstractGameWorld;
import com.pelvaro.flipperfootballfree.world.EGameState;

/**
 * Headless libGDX for the tests: preferences in a fresh folder for each test class (each class
 * runs in its own JVM), a mocked GL that compiles every shader, and a 780 by 1280 screen so stage
 * and touch coordinates equal game coordinates.
 */
public final class GdxTestSupport {

	public static final float FRAME = 1 / 60f;

	private static boolean started;

	private GdxTestSupport() {
	}

	public static void start() {
		// A second call returns at once, so the application and mocks from the first call stay in
		// place for the whole JVM.
		if (started) {
			return;
		}
		started = true;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate stops the headless loop from calling render, so frames advance only when
		// a test calls them.
		config.updatesPerSecond = -1;
		config.preferencesDirectory = "prefs-" + System.nanoTime();
		new HeadlessApplication(new ApplicationAdapter() {}, config);

		GL20 gl = mock(GL20.class);
		// A mock returns 0 by default; handle 1 lets shaders and programs look created.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		// A texture with handle 0 counts as never made, and its dispose releases nothing.
		when(gl.glGenTexture()).thenReturn(1);
		doAnswer(invocation -> answerStatus(invocation.getArgument(1), invocation.getArgument(2)))
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(invocation -> answerStatus(invocation.getArgument(1), invocation.getArgument(2)))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		Gdx.gl = gl;
		Gdx.gl20 = gl;

		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(780);
		when(graphics.getHeight()).thenReturn(1280);
		// A fixed delta makes each render advance exactly one FRAME of game time.
		when(graphics.getDeltaTime()).thenReturn(FRAME);
		when(graphics.getGL20()).thenReturn(gl);
		Gdx.graphics = graphics;

		// Keeps the processor the game hands over, so a test can see which stage takes the input.
		Gdx.input = new MockInput() {
			private InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
	}

	/**
	 * Writes 1 for compile and link status so every shader passes, and 0 for any other query.
	 */
	private static Object answerStatus(int name, IntBuffer result) {
		result.put(0, name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
		return null;
	}

	/** A game as the desktop start makes it, created and with every asset loaded. */
	public static FlipperFootballFree startGame(IActionResolver resolver) {
		start();
		FlipperFootballFree game = new FlipperFootballFree(resolver);
		game.create();
		// Loads every queued asset now, in place of the splash screen's load over many frames.
		AssetLoader.assetManager.finishLoading();
		AssetLoader.load();
		return game;
	}

	/** Scores one goal for the winner, then runs the clock out to the end of the match. */
	public static void playToTheEnd(AbstractGameWorld world, boolean playerOneWins) {
		// y -100 is past the top goal and scores for player one, and y 1400 is past the bottom
		// goal and scores for player two. x 390 is the middle of the 780 wide table.
		world.getGameBall().reset(390, playerOneWins ? -100 : 1400, playerOneWins ? 1 : 2);
		world.update(FRAME);
		// The loop stops at the first state other than RUNNING; with a one goal lead, that state
		// is the end of the match.
		while (world.getGameState() == EGameState.RUNNING) {
			world.update(1f);
		}
	}

	/** A resolver that is online, signed out, unpaid and runs the interstitial's callback. */
	public static IActionResolver onlineResolver() {
		IActionResolver resolver = mock(IActionResolver.class);
		when(resolver.deviceIsOnline()).thenReturn(true);
		doAnswer(invocation -> {
			((Runnable) invocation.getArgument(0)).run();
			return null;
		}).when(resolver).showInterstitial(any());
		return resolver;
	}

	/** The first visible button or label on the stage with this text. */
	public static Actor find(Stage stage, String text) {
		return findAll(stage, text).first();
	}

	/** Every visible button or label on the stage with this text, in the order they were added. */
	public static Array<Actor> findAll(Stage stage, String text) {
		Array<Actor> found = new Array<>();
		findAll(stage.getRoot(), text, found);
		if (found.isEmpty()) {
			throw new AssertionError("Nothing on the stage reads " + text);
		}
		return found;
	}

	private static void findAll(Group group, String text, Array<Actor> found) {
		for (Actor actor : group.getChildren()) {
			if (!actor.isVisible()) {
				continue;
			}
			// A matching button is not searched into, so the label inside it is not counted a
			// second time.
			if (actor instanceof TextButton && text.contentEquals(((TextButton) actor).getText())
					|| actor instanceof Label && text.contentEquals(((Label) actor).getText())) {
				found.add(actor);
			} else if (actor instanceof Group) {
				findAll((Group) actor, text, found);
			}
		}
	}

	/** Lays the stage out, then presses and releases the screen over the middle of the actor. */
	public static void tap(Stage stage, Actor actor) {
		// Acting and drawing first lays the tables out, so the actor's position is final before it
		// is read.
		stage.act(FRAME);
		stage.draw();
		Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		// Touches take screen coordinates with y down from the top, so a stage y of 300 becomes
		// screen y 980.
		stage.touchDown((int) point.x, (int) (1280 - point.y), 0, 0);
		stage.touchUp((int) point.x, (int) (1280 - point.y), 0, 0);
	}

	public static void tap(Stage stage, String text) {
		tap(stage, find(stage, text));
	}
}
