// One tile of the board: its piece type (-1 outside the board, 0 empty, 1 pawn,
// 2 knight, 3 bishop, 4 rook, 5 queen, 6 king) and the piece's colour
public class Square {

	private int type;
	private boolean isWhite;
	
	/**
	 * With only a type the colour is false, i.e. black, as for empty and off-board tiles.
	 */
	public Square(int type) {
		this(type, false);
	}
	
	public Square(int type, boolean isWhite) {
		this.type = type;
		this.isWhite = isWhite;
	}
	
	public int getType() {
		return type;
	}
	
	public boolean isWhite() {
		return isWhite;
	}
}
