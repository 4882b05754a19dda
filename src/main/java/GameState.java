import java.util.ArrayList;

/**
 * A position made of the bordered board and the side to move.
 */
public class GameState {

	Square[] boardSquares;
	boolean isWhitesTurn = true;
	
	public GameState() {
		// Row 0 (the third array row) holds white's pieces and row 1 white's pawns. Black's pawns
		// are on row 6 and its pieces on row 7.
		boardSquares = new Square[] {
				new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1),
				new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1),
				new Square(-1), new Square(-1), new Square(4, true), new Square(2, true), new Square(3, true), new Square(6, true), new Square(5, true), new Square(3, true), new Square(2, true), new Square(4, true), new Square(-1), new Square(-1),
				new Square(-1), new Square(-1), new Square(1, true), new Square(1, true), new Square(1, true), new Square(1, true), new Square(1, true), new Square(1, true), new Square(1, true), new Square(1, true), new Square(-1), new Square(-1),
				new Square(-1), new Square(-1), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(-1), new Square(-1),
				new Square(-1), new Square(-1), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(-1), new Square(-1),
				new Square(-1), new Square(-1), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(-1), new Square(-1),
				new Square(-1), new Square(-1), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(0), new Square(-1), new Square(-1),
				new Square(-1), new Square(-1), new Square(1, false), new Square(1, false), new Square(1, false), new Square(1, false), new Square(1, false), new Square(1, false), new Square(1, false), new Square(1, false), new Square(-1), new Square(-1),
				new Square(-1), new Square(-1), new Square(4, false), new Square(2, false), new Square(3, false), new Square(6, false), new Square(5, false), new Square(3, false), new Square(2, false), new Square(4, false), new Square(-1), new Square(-1),
				new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1),
				new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1), new Square(-1)
		};

	}
	
	
	public Square getSquare(int col, int row) {
		// For example, column 0 row 0 is index 26, and column 7 row 7 is 26 + 7 + 84 = 117.
		return boardSquares[26 + col + 12 * row];
	}
	
	
	// The board is stored as a 12x12 array with a two-square border of -1 squares on
	// every side, so the top left tile is at index 26 and a tile's index is
	// 26 + col + 12 * row. The border keeps every offset used below inside the array.
	
	public GameState getStateAfterMove(Move move) {
		GameState next = new GameState();
		// The array is copied, so this state stays as it was and undo can simply drop the newest
		// state. Squares are replaced in the copy, not changed.
		next.boardSquares = boardSquares.clone();
		Square piece = boardSquares[move.startIndex];
		// a pawn that reaches the far row becomes a queen
		if (piece.getType() == 1 && move.getDestRow() == (piece.isWhite() ? 7 : 0)) piece = new Square(5, piece.isWhite());
		next.boardSquares[move.destIndex] = piece;
		next.boardSquares[move.startIndex] = new Square(0);
		next.isWhitesTurn = !isWhitesTurn;
		return next;
	}
	
	// The moves after which the mover's own king can't be taken
	public ArrayList<Move> getAllPossibleMoves() {
		ArrayList<Move> legalMoves = new ArrayList<Move>();
		for (Move move : getAllMovesIgnoringCheck()) {
			// After the move the opponent is to move, so any king it can take belongs to the
			// mover.
			if (!getStateAfterMove(move).canTakeKing()) legalMoves.add(move);
		}
		return legalMoves;
	}
	
	// true when the side to move could take the other side's king
	private boolean canTakeKing() {
		for (Move move : getAllMovesIgnoringCheck()) {
			// Moves only land on empty squares or the other side's squares, so a type 6
			// destination is the opposing king.
			if (boardSquares[move.destIndex].getType() == 6) return true;
		}
		return false;
	}
	
	/**
	 * The side to move is in check if the other side, given the turn now, could take its king.
	 */
	private boolean isInCheck() {
		GameState otherSidesTurn = new GameState();
		// The array is shared, not copied, because it is only read here.
		otherSidesTurn.boardSquares = boardSquares;
		otherSidesTurn.isWhitesTurn = !isWhitesTurn;
		return otherSidesTurn.canTakeKing();
	}
	
	private ArrayList<Move> getAllMovesIgnoringCheck() {
		ArrayList<Move> allMoves = new ArrayList<Move>();
		for (int index=0; index < boardSquares.length; index++) {
			int type = boardSquares[index].getType();
			
			if (type == -1) continue;
			if (type == 0) continue;
			// at this point we must see chess piece
			
			if (type == 6) allMoves.addAll(findAllMovesFor(index, new int[]{1,-1,12,-12,13,-13,11,-11}, false));
			// Offsets of ±1 step a column, ±12 a row, and ±11 and ±13 a diagonal. Knight jumps
			// combine them; for example, 25 is two rows and one column.
			if (type == 5) allMoves.addAll(findAllMovesFor(index, new int[]{1,-1,12,-12,13,-13,11,-11}, true));
			if (type == 3) allMoves.addAll(findAllMovesFor(index, new int[]{13,-13,11,-11}, true));
			if (type == 4) allMoves.addAll(findAllMovesFor(index, new int[]{1,-1,12,-12}, true));
			if (type == 2) allMoves.addAll(findAllMovesFor(index, new int[]{10,14,23,25,-10,-14,-23,-25}, false));
			if (type == 1) allMoves.addAll(findPawnMovesFor(index));
		}
		return allMoves;
		

	}
	
	// Checks the square one offset away in each direction, and a sliding piece goes on over
	// empty squares; only pieces of the side to move produce moves, onto empty squares or
	// squares held by the other side
	private ArrayList<Move> findAllMovesFor(int index,int[] changeToGetAdjIndex, boolean slides) {
		ArrayList<Move> result = new ArrayList<Move>();
		for (int c : changeToGetAdjIndex) {
			// No bound is needed, because the scan stops at the first -1 square. With a two-square
			// border even a knight's 25 stays inside the array (117 + 25 = 142 < 144).
			for (int adjIndex = index + c; ; adjIndex += c) {
				int adjType = boardSquares[adjIndex].getType();
				
				// Pieces of the side not to move give no moves at all.
				if ( (boardSquares[index].isWhite() != isWhitesTurn) || (adjType == -1) ) break;
				
				if (adjType == 0 || (boardSquares[adjIndex].isWhite() != isWhitesTurn) ) result.add(new Move(index, adjIndex));
				if (adjType != 0 || !slides) break;
			}
		}
		return result;
	}
	
	// White pawns move toward higher rows, black toward lower: one step onto an empty square,
	// two from their start row, and a diagonal step only to capture
	private ArrayList<Move> findPawnMovesFor(int index) {
		ArrayList<Move> result = new ArrayList<Move>();
		boolean isWhite = boardSquares[index].isWhite();
		if (isWhite != isWhitesTurn) return result;
		int forward = isWhite ? 12 : -12;
		
		if (boardSquares[index + forward].getType() == 0) {
			result.add(new Move(index, index + forward));
			// index / 12 - 2 is the row, so the double step is only made from row 1 for white or
			// row 6 for black, and both squares must be empty.
			if (index / 12 - 2 == (isWhite ? 1 : 6) && boardSquares[index + 2 * forward].getType() == 0) result.add(new Move(index, index + 2 * forward));
		}
		for (int adjIndex : new int[]{index + forward - 1, index + forward + 1}) {
			// Border squares have type -1, so they are never captured.
			if (boardSquares[adjIndex].getType() > 0 && boardSquares[adjIndex].isWhite() != isWhite) result.add(new Move(index, adjIndex));
		}
		return result;
	}
	
	public String getFeedback() {
		// With no legal moves, being in check is checkmate for the side to move and anything else
		// is stalemate. makeMove depends on the "Checkmate" start and the "check" ending.
		if (getAllPossibleMoves().isEmpty()) return isInCheck() ? "Checkmate, " + (isWhitesTurn ? "Black" : "White") + " wins" : "Stalemate";
		return (isWhitesTurn ? "White" : "Black") + (isInCheck() ? " is in check" : " to move");
	}
}
