/*
 * Runs a two-player chess game in a JavaFX window, with the board drawn on a 400 by 400 canvas and
 * the moves listed beside it. Each played move appends a new GameState to a history list, and
 * board() always reads the last entry, so undo and reset only need to trim or refill that list and
 * repaint. A mouse press first selects a piece of the side to move, and a second press on a square
 * that one of the legal moves reaches plays that move through makeMove. The AI button plays a
 * legal move through the same makeMove path.
 */
import java.util.ArrayList;
import java.util.Random;

import javafx.application.Application;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.canvas.Canvas;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Stage;

public class Chess extends Application {

    /**
     * Snapshots of every position reached, the starting position first; it always holds exactly
     * one more entry than moveHistory, so it is never empty.
     */
    private ArrayList<GameState> gameStateHistory;
    /**
     * Kept in step with moveNotationHistory: each played move adds one entry to both, and undo
     * removes one from both.
     */
    private ArrayList<Move> moveHistory;
    private ArrayList<String> moveNotationHistory;
    /**
     * The row and column of the selected piece; both are null together when nothing is selected,
     * and both are cleared after every move, undo and reset.
     */
    private Integer clickRow;
    private Integer clickColumn;
    
    private GraphicsContext graphics;
    private TextArea moveHistoryTextArea;
    
    
    /**
     * Loaded once, when the class is initialised, from the img folder on the classpath, and shared
     * by every repaint.
     */
    private static final Image W_ROOK =   new Image("img/w_rook_png_shadow_128px.png");
    private static final Image B_ROOK =   new Image("img/b_rook_png_shadow_128px.png");
    private static final Image W_KNIGHT = new Image("img/w_knight_png_shadow_128px.png");
    private static final Image B_KNIGHT = new Image("img/b_knight_png_shadow_128px.png");
    private static final Image W_BISHOP = new Image("img/w_bishop_png_shadow_128px.png");
    private static final Image B_BISHOP = new Image("img/b_bishop_png_shadow_128px.png");
    private static final Image W_QUEEN =  new Image("img/w_queen_png_shadow_128px.png");
    private static final Image B_QUEEN =  new Image("img/b_queen_png_shadow_128px.png");
    private static final Image W_KING =   new Image("img/w_king_png_shadow_128px.png");
    private static final Image B_KING =   new Image("img/b_king_png_shadow_128px.png");
    private static final Image W_PAWN =   new Image("img/w_pawn_png_shadow_128px.png");
    private static final Image B_PAWN =   new Image("img/b_pawn_png_shadow_128px.png");
    
    public static void main(String[] args) {
        launch(args);
    }
    
    @Override
    public void start(Stage stage) {
        
        VBox vbox = new VBox();
        Scene scene = new Scene(vbox);
        stage.setTitle("Chess");
        stage.setScene(scene);
        
        // top part of window: picture of board + text field
        
        Canvas canvas = new Canvas(400, 400); // 400px width, 400px height
        graphics = canvas.getGraphicsContext2D();
        
        moveHistoryTextArea = new TextArea();
        moveHistoryTextArea.setFont(Font.font("Courier New", FontWeight.BOLD, 12));
        // The text area is sized to fit the length of this long sample move line, so a full
        // numbered pair of moves fits on one row.
        moveHistoryTextArea.setPrefColumnCount("129. b1Rxb8R+ a1Rxa8R++".length());
        moveHistoryTextArea.setEditable(false);
        moveHistoryTextArea.setPrefHeight(400);
        moveHistoryTextArea.setMinHeight(400);
        moveHistoryTextArea.setMaxHeight(400);
        
        // put canvas and text field in same view
        HBox hbox = new HBox(20, canvas, moveHistoryTextArea);
        hbox.setAlignment(Pos.CENTER);
        vbox.getChildren().add(hbox);
        
        // bottom part of window: undo, reset and ai move button
        
        Button undoButton = new Button("Undo");
        Button resetButton = new Button("Reset");
        Button moveAiButton = new Button("AI move");
        
        // put buttons in same view
        HBox hbox2 = new HBox(20, undoButton, resetButton, moveAiButton);
        hbox2.setAlignment(Pos.CENTER);
        hbox2.setPadding(new Insets(10, 10, 10, 10));
        vbox.getChildren().add(hbox2);
        
        
        // Set up the initial game state and empty histories
        gameStateHistory = new ArrayList<>();
        // The starting position goes in before the first paint, because paintBoard and board()
        // both read the last history entry.
        gameStateHistory.add(new GameState());
        moveHistory = new ArrayList<>();
        moveNotationHistory = new ArrayList<>();
        
        clickColumn = null;
        clickRow = null;
        
        // pair GUI components to game logic methods
        canvas.setOnMousePressed(event -> mouseClick(event));
        undoButton.setOnAction(event -> undo(event));
        resetButton.setOnAction(event -> reset(event));
        moveAiButton.setOnAction(event -> moveAI(event));
        
        // display the board
        paintBoard();
        
        // fix the window width and use the current size as the minimum
        stage.setWidth(664);
        stage.setMinWidth(stage.getWidth());
        stage.setMinHeight(stage.getHeight());
        
        stage.show();
    }
    
    /**
     * Redraws the whole canvas and rewrites the whole text area from the current state, so every
     * change to the histories only needs one call here.
     */
    private void paintBoard() {
        for (int col = 0; col < 8; col++) {
            for (int row = 0; row < 8; row++) {
                
                // Draw tiles
                graphics.setFill((col+row)%2 == 0 ? Color.BURLYWOOD : Color.FORESTGREEN);
                // Each tile is 50 pixels square, so column 3, row 2 fills the area from x 150, y
                // 100, and row 0 is drawn at the top.
                graphics.fillRect(50*col, 50*row, 50, 50);
                
                // Draw pieces if present
                
                Square s = board().getSquare(col, row);
                
                // Square types 1 to 6 pick the pawn, knight, bishop, rook, queen and king images;
                // type 0 and any other value draw nothing over the tile.
                if (s.getType() == 1 && s.isWhite()){
                    graphics.drawImage(W_PAWN, 50 * col, 50 * row, 50, 50);
                }
                if (s.getType() == 1 && !s.isWhite()){
                    graphics.drawImage(B_PAWN, 50 * col, 50 * row, 50, 50);
                }
                if (s.getType() == 2 && s.isWhite()){
                    graphics.drawImage(W_KNIGHT, 50 * col, 50 * row, 50, 50);
                }
                if (s.getType() == 2 && !s.isWhite()){
                    graphics.drawImage(B_KNIGHT, 50 * col, 50 * row, 50, 50);
                }
                if (s.getType() == 3 && s.isWhite()){
                    graphics.drawImage(W_BISHOP, 50 * col, 50 * row, 50, 50);
                }
                if (s.getType() == 3 && !s.isWhite()){
                    graphics.drawImage(B_BISHOP, 50 * col, 50 * row, 50, 50);
                }
                if (s.getType() == 4 && s.isWhite()){
                    graphics.drawImage(W_ROOK, 50 * col, 50 * row, 50, 50);
                }
                if (s.getType() == 4 && !s.isWhite()){
                    graphics.drawImage(B_ROOK, 50 * col, 50 * row, 50, 50);
                }
                if (s.getType() == 5 && s.isWhite()){
                    graphics.drawImage(W_QUEEN, 50 * col, 50 * row, 50, 50);
                }
                if (s.getType() == 5 && !s.isWhite()){
                    graphics.drawImage(B_QUEEN, 50 * col, 50 * row, 50, 50);
                }
                if (s.getType() == 6 && s.isWhite()){
                    graphics.drawImage(W_KING, 50 * col, 50 * row, 50, 50);
                }
                if (s.getType() == 6 && !s.isWhite()){
                    graphics.drawImage(B_KING, 50 * col, 50 * row, 50, 50);
                }
            }
        }
        
        // Show the moves in numbered pairs, white's then black's, and the status below them
        StringBuilder text = new StringBuilder();
        // With three notations a, b and c, this loop produces "1. a b" and then "2. c", because
        // the second index of a pair is only appended when it exists.
        for (int i = 0; i < moveNotationHistory.size(); i += 2) {
            text.append(i / 2 + 1).append(". ").append(moveNotationHistory.get(i));
            if (i + 1 < moveNotationHistory.size()) text.append(" ").append(moveNotationHistory.get(i + 1));
            text.append("\n");
        }
        // The current state's status line goes after the last newline, below the move list.
        moveHistoryTextArea.setText(text.append(board().getFeedback()).toString());
    }
    
    /**
     * The last snapshot is the current position.
     */
    private GameState board() {
        return gameStateHistory.get(gameStateHistory.size() - 1);
    }
    
    
    /*
    Button event handlers
    */
    
    
    public void undo(ActionEvent a) {
        // With no moves played, nothing is removed, so the starting position stays in the history
        // and board() still has an entry to read.
        if (moveHistory.isEmpty()) return;
        gameStateHistory.remove(gameStateHistory.size() - 1);
        moveHistory.remove(moveHistory.size() - 1);
        moveNotationHistory.remove(moveNotationHistory.size() - 1);
        // The selected square may no longer hold the same piece after stepping back, so the
        // selection is dropped.
        clickRow = null;
        clickColumn = null;
        paintBoard();
    }
    
    
    /**
     * The printed list uses Move.toString, which gives each row before its column; it is printed
     * before the histories are replaced.
     */
    public void reset(ActionEvent a) {
        // prints the moves available in the current position
        System.out.println(board().getAllPossibleMoves());
        gameStateHistory.clear();
        gameStateHistory.add(new GameState());
        moveHistory.clear();
        moveNotationHistory.clear();
        clickRow = null;
        clickColumn = null;
        paintBoard();
    }
    
    // plays the move that captures the most valuable piece, at random among equally good moves
    public void moveAI(ActionEvent event) {
        // Scores each legal move by the type code of its destination square: an empty square
        // scores 0, which beats the starting -1, so a non-capturing move is chosen when no capture
        // exists. With scores 0, 1 and 4, only the moves that score 4 stay.
        ArrayList<Move> bestMoves = new ArrayList<>();
        int bestValue = -1;
        for (Move move : board().getAllPossibleMoves()) {
            int value = board().getSquare(move.getDestCol(), move.getDestRow()).getType();
            if (value > bestValue) {
                bestMoves.clear();
                bestValue = value;
            }
            if (value == bestValue) bestMoves.add(move);
        }
        // With no legal moves, as after checkmate or stalemate, nothing is played.
        if (!bestMoves.isEmpty()) makeMove(bestMoves.get(new Random().nextInt(bestMoves.size())));
    }
    
    
    /*
    Board logic
    */
    
    private void makeMove(Move move) {
        // The moving and captured pieces are read before the new state is appended, because
        // afterwards board() returns the position where the destination holds the moving piece.
        Square piece = board().getSquare(move.getSourceCol(), move.getSourceRow());
        Square captured = board().getSquare(move.getDestCol(), move.getDestRow());
        gameStateHistory.add(board().getStateAfterMove(move));
        moveHistory.add(move);
        
        // e.g. e4Pxd5P: source tile, piece, x and destination tile, captured piece, + for check, ++ for checkmate
        String feedback = board().getFeedback();
        // Tracing a pawn at column 3, row 3 that takes a pawn at column 4, row 4: tile gives "e4",
        // then 'P' from index 1, then "x", then "d5" and 'P'. A status that starts with
        // "Checkmate" adds "++", and "is in check" adds "+".
        moveNotationHistory.add(tile(move.getSourceCol(), move.getSourceRow()) + " PNBRQK".charAt(piece.getType())
                + (captured.getType() > 0 ? "x" : "") + tile(move.getDestCol(), move.getDestRow())
                + (captured.getType() > 0 ? " PNBRQK".charAt(captured.getType()) : "")
                + (feedback.startsWith("Checkmate") ? "++" : feedback.endsWith("check") ? "+" : ""));
        // The selection is cleared so that the next click starts a new selection for the side now
        // to move.
        clickRow = null;
        clickColumn = null;
        paintBoard();
    }
    
    /**
     * Columns run from 'h' at column 0 to 'a' at column 7, and rows 0 to 7 become ranks 1 to 8, so
     * tile(0, 0) gives "h1".
     */
    private static String tile(int col, int row) {
        return "" + (char) ('h' - col) + (row + 1);
    }
    
    public void mouseClick(MouseEvent e) {
        // Integer division by the 50-pixel tile size maps a press at x 199, y 51 to column 3, row
        // 1.
        int col = (int) e.getX() / 50;
        int row = (int) e.getY() / 50;
        // A second press plays the move only if a legal move goes from the selected square to this
        // one. Otherwise the code falls through, so a press on another piece of the side to move
        // changes the selection, and a press anywhere else clears it.
        if (clickRow != null) {
            for (Move move : board().getAllPossibleMoves()) {
                if (move.getSourceRow() == clickRow && move.getSourceCol() == clickColumn
                        && move.getDestRow() == row && move.getDestCol() == col) {
                    makeMove(move);
                    return;
                }
            }
        }
        // select a piece of the side to move, or clear the selection
        Square s = board().getSquare(col, row);
        // Empty squares (type 0) never count as the player's own piece, whatever colour they
        // report.
        boolean ownPiece = s.getType() > 0 && s.isWhite() == board().isWhitesTurn;
        clickRow = ownPiece ? row : null;
        clickColumn = ownPiece ? col : null;
    }

}
