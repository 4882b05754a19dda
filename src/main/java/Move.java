/**
 * Holds a move as two indexes into the bordered 12x12 board array. The getters recover the row and
 * column, so index 41 gives row 41/12-2 = 1 and column 41%12-2 = 3.
 */
public class Move {

	int startIndex;
	int destIndex;
	
	public Move(int s, int d) {
		startIndex = s;
		destIndex = d;
	}
	
	public Move(int sourceRow, int sourceCol, int destRow, int destCol) {
		startIndex = 26 + sourceCol + 12 * sourceRow;
		destIndex = 26 + destCol + 12 * destRow;
	}
	
	public int getSourceRow() {
		return startIndex / 12 - 2;
	}
	public int getSourceCol() {
		return startIndex % 12 - 2;
	}
	public int getDestRow() {
		return destIndex / 12 - 2;
	}
	public int getDestCol() {
		return destIndex % 12 - 2;
	}
	
	@Override
	public String toString() {
		return "(" + getSourceRow() + "," + getSourceCol() + ") -> (" + getDestRow() + "," + getDestCol() + ")";
	}

}
