import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class GameStateTest {

	// plays the moves, each given as source row, source col, dest row, dest col
	static GameState play(int[]... moves) {
		GameState state = new GameState();
		// getStateAfterMove applies moves the rules forbid, such as a pawn jumping to row 5, which
		// is how positions are set up here.
		for (int[] m : moves) state = state.getStateAfterMove(new Move(m[0], m[1], m[2], m[3]));
		return state;
	}

	/**
	 * Only the four coordinates are compared.
	 */
	static boolean offers(GameState state, int sourceRow, int sourceCol, int destRow, int destCol) {
		return state.getAllPossibleMoves().stream().anyMatch(m -> m.getSourceRow() == sourceRow
				&& m.getSourceCol() == sourceCol && m.getDestRow() == destRow && m.getDestCol() == destCol);
	}

	@Test
	void countsMovesOfStartAndOpenedPosition() {
		// There are 20 at the start: two steps for each of the eight pawns and two for each
		// knight.
		assertEquals(20, play().getAllPossibleMoves().size());
		// e2-e4 e7-e5 opens the queen's and the bishop's diagonals
		assertEquals(29, play(new int[]{1, 3, 3, 3}, new int[]{6, 3, 4, 3}).getAllPossibleMoves().size());
	}

	@Test
	void pawnsStepOnEmptySquaresCaptureDiagonallyAndPromote() {
		// a white pawn put on row 5 col 0 blocks the black pawn in front of it
		GameState blocked = play(new int[]{1, 0, 5, 0});
		assertFalse(offers(blocked, 6, 0, 5, 0));
		assertFalse(offers(blocked, 6, 0, 4, 0));
		assertTrue(offers(blocked, 6, 1, 5, 0));
		assertFalse(offers(blocked, 6, 1, 5, 2));

		// a white pawn on row 6 captures the knight on the far row and becomes a queen
		GameState promoting = play(new int[]{1, 0, 6, 0}, new int[]{6, 7, 5, 7});
		assertFalse(offers(promoting, 6, 0, 7, 0));
		assertTrue(offers(promoting, 6, 0, 7, 1));
		// getSquare takes the column first, so (1, 7) is row 7 col 1, where the pawn landed.
		Square queen = promoting.getStateAfterMove(new Move(6, 0, 7, 1)).getSquare(1, 7);
		assertEquals(5, queen.getType());
		assertTrue(queen.isWhite());
	}

	@Test
	void movesThatLeaveTheOwnKingAttackedAreNotOffered() {
		// e2-e4 f7-f6 d1-h5: black must block with g7-g6; the king may not step to f7
		GameState check = play(new int[]{1, 3, 3, 3}, new int[]{6, 2, 5, 2}, new int[]{0, 4, 4, 0});
		assertEquals(1, check.getAllPossibleMoves().size());
		assertTrue(offers(check, 6, 1, 5, 1));
		assertEquals("Black is in check", check.getFeedback());
	}

	@Test
	void foolsMateEndsTheGame() {
		GameState beforeMate = play(new int[]{1, 2, 2, 2}, new int[]{6, 3, 4, 3}, new int[]{1, 1, 3, 1});
		assertEquals("Black to move", beforeMate.getFeedback());
		GameState mate = beforeMate.getStateAfterMove(new Move(7, 4, 3, 0));
		assertTrue(mate.getAllPossibleMoves().isEmpty());
		assertEquals("Checkmate, Black wins", mate.getFeedback());
	}
}
