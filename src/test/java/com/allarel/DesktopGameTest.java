/*
 * Plays the desktop game end to end through GameTestBase's scripted touches and checks the state
 * after each step. Each test begins with start(), which builds a new Principal over the defaults
 * that mockPlatform restored, so no test depends on another. Points are screen pixels on the 480 x
 * 800 screen. press waits out a button's animation, while tap and drag take effect at once.
 */
package com.allarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.allarel.MainMenuClass.EnumStates;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import java.nio.Buffer;
import org.junit.Test;

/** The desktop game, played through the window's touches. */
public class DesktopGameTest extends GameTestBase {

	@Test
	public void startShowsTheMainMenu() {
		start();
		assertEquals(EnumStates.main, menu.State);
		assertEquals(4, GlobalInfo.PuzzleRows);
		assertEquals(5940, GlobalInfo.mejoresTiempos[23][3]);
		// The three buttons come from one atlas page and are drawn as one batch of three quads.
		verify(gl, atLeastOnce()).glDrawElements(eq(GL20.GL_TRIANGLES), eq(18), eq(GL20.GL_UNSIGNED_SHORT), any(Buffer.class));
	}

	@Test
	public void settingsSaveStoresRowsAndColumnsAndBackDiscards() {
		start();
		// (240, 310) is Settings, whose sliders open on the current values, so rows show 4.
		press(240, 310);
		assertEquals(EnumStates.inSettings, menu.State);
		assertEquals(4, menu._sliderRows.CurValue);
		// The rows slider is at y 215 and columns at y 275, both knobs starting at x 207 for 4;
		// right to 264 gives 6 rows, left to 178 gives 3 columns.
		drag(207, 215, 264, 215);
		drag(207, 275, 178, 275);
		// (260, 370) is Save: it stores the sliders and writes the file at once, level first, then
		// rows and columns.
		press(260, 370);
		assertEquals(EnumStates.main, menu.State);
		assertEquals(6, GlobalInfo.PuzzleRows);
		assertEquals(3, GlobalInfo.PuzzleColumns);
		assertTrue(saveFile().startsWith("0;6;3;0;0;5940:5940:5940:5940,"));

		press(240, 310);
		drag(264, 215, 320, 215);
		assertEquals(8, menu._sliderRows.CurValue);
		// The value is the nearest to the finger: 164 lies 14 px from 2 (at 150), 14.6 px from 3.
		drag(320, 215, 164, 215);
		assertEquals(2, menu._sliderRows.CurValue);
		// (260, 440) is Back: the dialled 2 never reaches GlobalInfo, and the sliders reopen on
		// the saved 6 and 3.
		press(260, 440);
		assertEquals(EnumStates.main, menu.State);
		assertEquals(6, GlobalInfo.PuzzleRows);
		press(240, 310);
		assertEquals(6, menu._sliderRows.CurValue);
		assertEquals(3, menu._sliderColumns.CurValue);
	}

	@Test
	public void levelGridScrollsIgnoresLockedLevelsAndOpensUnlockedOnes() {
		start();
		// (240, 230) opens the level grid; with only level 0 unlocked, the tap at (240, 100)
		// changes nothing.
		press(240, 230);
		assertEquals(EnumStates.selectingLevel, menu.State);
		tap(240, 100);
		assertEquals(EnumStates.selectingLevel, menu.State);
		// A 300 px swipe up scrolls the grid by exactly 300; the 500 px swipe down puts level 0
		// back under (80, 100).
		drag(240, 600, 240, 300);
		assertEquals(300, menu._menSelectLevel._scrollY);
		drag(240, 200, 240, 700);
		tap(80, 100);
		assertEquals(EnumStates.play, menu.State);
		assertEquals(0, puzzle()._curLevel);

		// On a screen taller than the grid's 8 rows a swipe leaves it unscrolled.
		mockPlatform();
		when(Gdx.graphics.getHeight()).thenReturn(2000);
		GlobalInfo.MaxLevelReached = 3;
		start();
		press(240, 230);
		drag(240, 600, 240, 300);
		tap(80, 300);
		assertEquals(3, puzzle()._curLevel);
	}

	@Test
	public void solvingThePuzzleRecordsTimeUnlocksAndOpensTheMenu() {
		GlobalInfo.PuzzleColumns = 3;
		GlobalInfo.PuzzleRows = 2;
		start();
		press(240, 230);
		tap(80, 100);
		assertFalse(puzzle().animacionT.finalizo());
		frames(120);
		assertTrue(puzzle().animacionT.finalizo());

		// The board is indexed [column][row], so [1][0] is position 1, the drag target.
		int first = puzzle()._puzzle[0][0];
		int second = puzzle()._puzzle[1][0];
		drag(centreX(0), centreY(0), centreX(1), centreY(1));
		assertEquals(second, puzzle()._puzzle[0][0]);
		assertEquals(first, puzzle()._puzzle[1][0]);

		// Solving opens the end menu, unlocks level 1, stores the whole seconds in size class 0 (6
		// pieces / 20 is 0) and saves.
		solve();
		assertTrue(puzzle()._inMenu);
		assertEquals(1, GlobalInfo.MaxLevelReached);
		int seconds = (int) puzzle().tiempo;
		assertEquals(seconds, GlobalInfo.mejoresTiempos[0][0]);
		assertTrue(saveFile().startsWith("1;2;3;0;0;" + seconds + ":5940:5940:5940,"));
	}

	@Test
	public void endOfLevelMenuOffersNextRetryAndWallpaper() {
		GlobalInfo.PuzzleColumns = 2;
		GlobalInfo.PuzzleRows = 2;
		start();
		press(240, 230);
		tap(80, 100);
		solve();
		// (197, 40) is Next, opening level 1 with the menu closed.
		press(197, 40);
		assertEquals(1, puzzle()._curLevel);
		assertFalse(puzzle()._inMenu);

		solve();
		// (67, 40) is Retry: the same level again, reshuffled.
		press(67, 40);
		assertEquals(1, puzzle()._curLevel);
		assertFalse(puzzle()._inMenu);
		assertFalse(puzzle().CheckPuzzleComplete());

		solve();
		// (327, 40) is the wallpaper button, which ends on the main menu.
		press(327, 40);
		assertEquals(EnumStates.main, menu.State);
	}

	@Test
	public void escapeReturnsToTheMainMenu() {
		start();
		press(240, 310);
		pressEscape();
		assertEquals(EnumStates.main, menu.State);
		press(240, 230);
		pressEscape();
		assertEquals(EnumStates.main, menu.State);
		press(240, 230);
		tap(80, 100);
		assertEquals(EnumStates.play, menu.State);
		pressEscape();
		assertEquals(EnumStates.main, menu.State);
	}

	@Test
	public void saveFileKeepsProgressAndABadFileKeepsTheDefaults() {
		start();
		GlobalInfo.MaxLevelReached = 2;
		GlobalInfo.PuzzleRows = 6;
		GlobalInfo.PuzzleColumns = 3;
		GlobalInfo.mejoresTiempos[1][2] = 75;
		GlobalInfo.Save();
		String saved = saveFile();
		assertTrue(saved.startsWith("2;6;3;0;0;5940:5940:5940:5940,5940:5940:75:5940,"));
		assertEquals(24, saved.split(";")[5].split(",").length);

		mockPlatform();
		Gdx.files.external(SAVE_FILE).writeString(saved, false);
		start();
		assertEquals(2, GlobalInfo.MaxLevelReached);
		assertEquals(6, GlobalInfo.PuzzleRows);
		assertEquals(75, GlobalInfo.mejoresTiempos[1][2]);

		// Fields are read in order until the first bad one; the rest keep their defaults.
		mockPlatform();
		// The columns field fails here, so level and rows load while columns and the best times
		// keep their defaults.
		Gdx.files.external(SAVE_FILE).writeString("3;5;x;", false);
		start();
		assertEquals(3, GlobalInfo.MaxLevelReached);
		assertEquals(5, GlobalInfo.PuzzleRows);
		assertEquals(4, GlobalInfo.PuzzleColumns);
		assertEquals(5940, GlobalInfo.mejoresTiempos[1][2]);
	}
}
