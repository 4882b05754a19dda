import java.util.ArrayList;

public class GameState {

	Square[] boardSquares;
	boolean isWhitesTurn = true;
	
	public GameState() {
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
		return boardSquares[0 + 26 + col + 12 * row];
	}
	
	
	// The board is stored as a 12x12 array with a two-square border of -1 squares on
	// every side, so the top left tile is at index 26 and a tile's index is
	// 26 + col + 12 * row. The border keeps every offset used below inside the array.
	
	public GameState getStateAfterMove(Move move) {
		return null;
	}
	
	public ArrayList<Move> getAllPossibleMoves() {
		ArrayList<Move> allMoves = new ArrayList<Move>();
		for (int piece=0; piece < boardSquares.length; piece++) {
			int type = boardSquares[piece].getType();
			
			if (type == -1) continue;
			if (type == 0) continue;
			// at this point we must see chess piece
			
			if (type == 6) allMoves.addAll(findAllMovesFor(piece, new int[]{1,-1,12,-12,13,-13,11,-11}, false));
			if (type == 5) allMoves.addAll(findAllMovesFor(piece, new int[]{1,-1,12,-12,13,-13,11,-11}, true));
			if (type == 3) allMoves.addAll(findAllMovesFor(piece, new int[]{13,-13,11,-11}, true));
			if (type == 4) allMoves.addAll(findAllMovesFor(piece, new int[]{1,-1,12,-12}, true));
			if (type == 2) allMoves.addAll(findAllMovesFor(piece, new int[]{10,14,23,25,-10,-14,-23,-25}, false));
		}
		return allMoves;
		

	}
	
	// Checks the square one offset away in each direction; only pieces of the side to move
	// produce moves, onto empty squares or squares held by the other side
	private ArrayList<Move> findAllMovesFor(int index,int[] changeToGetAdjIndex, boolean slides) {
		ArrayList<Move> result = new ArrayList<Move>();
		for (int c : changeToGetAdjIndex) {
			int adjIndex = index + c;
			int adjType = boardSquares[adjIndex].getType();
			
			if ( (boardSquares[index].isWhite() != isWhitesTurn) || (adjType == -1) ) continue;
			
			if (adjType == 0 || (boardSquares[adjIndex].isWhite() != isWhitesTurn) ) result.add(new Move(index, adjIndex));
		}
		return result;
	}
	
	public String getFeedback() {
		return null;
		
	}
}
