/*
 * Checks the rules of play directly on PuzzleGame and Principal rather than through the menus: the
 * shuffle, best times per size class, the last level, drops off the board and how often ads are
 * asked for.
 */
package com.allarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.allarel.MainMenuClass.EnumStates;
import org.junit.Test;

/** The rules that the puzzle and the ads rest on. */
public class GameRulesTest extends GameTestBase {

	/**
	 * Skips the level grid by setting the play state by hand; the size must be set before start(),
	 * which reads it.
	 */
	void openLevel(int columns, int rows, int level) {
		GlobalInfo.PuzzleColumns = columns;
		GlobalInfo.PuzzleRows = rows;
		start();
		menu.State = EnumStates.play;
		puzzle().SetLevel(level);
	}

	@Test
	public void aNewPuzzleNeverStartsSolved() {
		openLevel(2, 2, 0);
		// The deal is random, so 200 reshuffles of the smallest board, where a solved deal is
		// likeliest, check it is always unsolved.
		for (int i = 0; i < 200; i++) {
			puzzle().SetLevel(0);
			assertFalse(puzzle().CheckPuzzleComplete());
		}
	}

	@Test
	public void bestTimeIsKeptPerSizeClassOnlyWhenFaster() {
		// 9 x 9 pieces make class 81 / 20 = 4, which is capped at 3.
		openLevel(9, 9, 0);
		// A best time of 1 s can't be beaten, so solving keeps it.
		GlobalInfo.mejoresTiempos[0][3] = 1;
		solve();
		assertTrue(puzzle()._inMenu);
		assertEquals(1, GlobalInfo.mejoresTiempos[0][3]);

		// Back at the default, Retry replays the level and the new time goes into class 3 only.
		GlobalInfo.mejoresTiempos[0][3] = 5940;
		press(67, 40);
		solve();
		assertTrue(puzzle().tiempo > 1);
		assertEquals((int) puzzle().tiempo, GlobalInfo.mejoresTiempos[0][3]);
		assertEquals(5940, GlobalInfo.mejoresTiempos[0][2]);
	}

	@Test
	public void theLastLevelUnlocksNothingAndOffersNoNext() {
		GlobalInfo.MaxLevelReached = 23;
		openLevel(2, 2, 23);
		solve();
		assertEquals(23, GlobalInfo.MaxLevelReached);
		press(197, 40);
		assertTrue(puzzle()._inMenu);
		assertEquals(23, puzzle()._curLevel);
	}

	@Test
	public void aDropPastTheRightOrBottomEdgeLandsInTheLastColumnAndRow() {
		// 7 columns of 68 px end at x 476, 6 rows of 115 px at y 690.
		openLevel(7, 6, 0);
		int first = puzzle()._puzzle[0][0];
		int last = puzzle()._puzzle[6][5];
		// (479, 799) is right of and below every piece; the drop lands on column 6, row 5 and
		// swaps the two.
		drag(centreX(0), centreY(0), 479, 799);
		assertEquals(first, puzzle()._puzzle[6][5]);
		assertEquals(last, puzzle()._puzzle[0][0]);
	}

	@Test
	public void adsAreAskedForOnTheFirstCallAndEveryNinthAfter() {
		IActivityRequestHandler activity = mock(IActivityRequestHandler.class);
		// The mocked activity counts requests: call 1 asks, calls 2 to 9 don't, call 10 does.
		Principal game = new Principal(activity, SAVE_FILE, 24);
		game.mostarPublicidad();
		verify(activity, times(1)).mostrarPublicidad();
		for (int call = 2; call <= 9; call++) {
			game.mostarPublicidad();
		}
		verify(activity, times(1)).mostrarPublicidad();
		game.mostarPublicidad();
		verify(activity, times(2)).mostrarPublicidad();
	}
}
