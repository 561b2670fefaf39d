/*
 * Sets up a headless libGDX before each test: real files, while GL, graphics and input are Mockito
 * mocks. It then clears the game's statics and its save file. The input mocks read the fields x,
 * y, touched, justTouched and escape on every call, so the helpers set them and then call
 * frames(), which renders Principal once per frame. tap, press and drag all build on touch. solve,
 * centreX and centreY read the live board through puzzle(), so start() must run first.
 */
package com.allarel;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;
import java.nio.IntBuffer;
import org.junit.Before;
import org.mockito.stubbing.Answer;

/**
 * Runs the desktop game as PrincipalDesktop builds it, on a mocked GL at 480 x 800 and 40 frames a
 * second, with the touch and the Escape key scripted frame by frame (y from the top).
 */
public abstract class GameTestBase {
	/**
	 * Name of the save file under libGDX's external storage; tests also read and write it
	 * directly.
	 */
	static final String SAVE_FILE = "kFuPPuzzle2.dat";
	GL20 gl;
	Principal principal;
	MainMenuClass menu;
	int x, y;
	boolean touched, justTouched, escape;

	@Before
	public void mockPlatform() {
		GdxNativesLoader.load();
		Gdx.app = mock(Application.class);
		Gdx.files = new HeadlessFiles();
		gl = mock(GL20.class);
		// Nonzero handles, plus a status of 1 written into the IntBuffer's index 0, make every
		// shader compile and link succeed, so libGDX's ShaderProgram doesn't fail on the mock.
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		Answer<Void> succeeded = call -> {
			call.getArgument(2, IntBuffer.class).put(0, 1);
			return null;
		};
		doAnswer(succeeded).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(succeeded).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		// A fixed 1/40 s per frame makes game time count frames: 40 frames are one second.
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 40f);
		Gdx.input = mock(Input.class);
		when(Gdx.input.getX()).thenAnswer(call -> x);
		when(Gdx.input.getY()).thenAnswer(call -> y);
		when(Gdx.input.isTouched()).thenAnswer(call -> touched);
		when(Gdx.input.justTouched()).thenAnswer(call -> justTouched);
		when(Gdx.input.isKeyPressed(Input.Keys.ESCAPE)).thenAnswer(call -> escape);
		// The game keeps its settings in statics: each test starts from the defaults, with no file.
		GlobalInfo.MaxLevelReached = 0;
		GlobalInfo.PuzzleRows = 4;
		GlobalInfo.PuzzleColumns = 4;
		Gdx.files.external(SAVE_FILE).delete();
	}

	void start() {
		principal = new Principal(null, SAVE_FILE, 24);
		principal.create();
		menu = principal._mainMenu;
		frames(1);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			principal.render();
			// justTouched holds for one frame only, as in libGDX, so it is cleared after the first
			// render.
			justTouched = false;
		}
	}

	void touch(int px, int py, boolean down) {
		x = px;
		y = py;
		// Counts as just touched only on the frame the finger goes down, not while it is held or
		// on release.
		justTouched = down && !touched;
		touched = down;
		frames(1);
	}

	void tap(int px, int py) {
		touch(px, py, true);
		touch(px, py, false);
	}

	/** A tap, then the frames that a button's 12-frame animation takes before it fires. */
	void press(int px, int py) {
		tap(px, py);
		frames(14);
	}

	void drag(int x1, int y1, int x2, int y2) {
		// Three frames: down at the start, moved while held, then lifted, so the game sees a drop
		// at (x2, y2).
		touch(x1, y1, true);
		touch(x2, y2, true);
		touch(x2, y2, false);
	}

	void pressEscape() {
		escape = true;
		frames(1);
		escape = false;
		frames(1);
	}

	PuzzleGame puzzle() {
		return menu._puzzleGame;
	}

	/** Drags each piece from where it lies onto its own place, as a player would. */
	void solve() {
		// Takes each piece in turn, finds where it lies and drags it home. A drag swaps two
		// pieces, so pieces already home stay put, and after the last one the board is solved.
		PuzzleGame game = puzzle();
		int columns = GlobalInfo.PuzzleColumns;
		int pieces = columns * GlobalInfo.PuzzleRows;
		for (int piece = 0; piece < pieces; piece++) {
			for (int at = 0; at < pieces; at++) {
				if (at != piece && game._puzzle[at % columns][at / columns] == piece) {
					drag(centreX(at), centreY(at), centreX(piece), centreY(piece));
				}
			}
		}
	}

	int centreX(int position) {
		// Pixel centre of a position, for example with 7 columns of 68 px, position 8 gives x 1 *
		// 68 + 34 = 102.
		return position % GlobalInfo.PuzzleColumns * puzzle()._pieceX + puzzle()._pieceX / 2;
	}

	int centreY(int position) {
		// With rows of 115 px, position 8 in 7 columns is row 1, so y is 115 + 57 = 172.
		return position / GlobalInfo.PuzzleColumns * puzzle()._pieceY + puzzle()._pieceY / 2;
	}

	String saveFile() {
		return Gdx.files.external(SAVE_FILE).readString();
	}
}
