/*
 * Drives the chess window end to end: each test opens a fresh window, finds the board canvas,
 * history text area and button row by their place in the layout, then presses the mouse on tiles
 * or fires buttons and checks the history text. Every UI access goes through fx, so assertions see
 * what the clicks left behind.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.geometry.Point2D;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class ChessTest {

	Stage stage;
	Canvas canvas;
	TextArea history;
	List<Node> buttons;

	@BeforeAll
	static void startPlatform() {
		// Starts the FX toolkit once for the class; the windows themselves are built per test.
		Platform.startup(() -> {});
	}

	// runs the task on the FX thread and waits for it
	static void fx(Runnable task) {
		// runLater serves as the executor, and join blocks until the task has run on the FX
		// thread, rethrowing any failure of it on the test thread wrapped in a
		// CompletionException.
		CompletableFuture.runAsync(task, Platform::runLater).join();
	}

	@BeforeEach
	void openWindow() {
		fx(() -> {
			stage = new Stage();
			new Chess().start(stage);
			// The casts fix the layout these tests rely on: a VBox whose first HBox holds the
			// canvas then the text area, and whose second HBox holds the buttons.
			VBox root = (VBox) stage.getScene().getRoot();
			List<Node> top = ((HBox) root.getChildren().get(0)).getChildren();
			canvas = (Canvas) top.get(0);
			history = (TextArea) top.get(1);
			buttons = ((HBox) root.getChildren().get(1)).getChildren();
		});
	}

	@Test
	void windowHoldsBoardHistoryAndButtons() {
		assertEquals("Chess", stage.getTitle());
		assertEquals(400, canvas.getWidth());
		assertEquals(400, canvas.getHeight());
		assertNotNull(history);
		assertEquals(List.of("Undo", "Reset", "AI move"), buttons.stream().map(b -> ((Button) b).getText()).toList());
	}

	// presses the mouse at the centre of each tile, named as in the notation, e.g. "e2"
	void click(String... tiles) {
		fx(() -> {
			for (String tile : tiles) {
				// Files run from h at the left and ranks from 1 at the top, 50 pixels a tile: e2
				// gives x 50*3+25 = 175, y 50*1+25 = 75; the event takes scene coordinates, hence
				// localToScene.
				Point2D p = canvas.localToScene(50 * ('h' - tile.charAt(0)) + 25, 50 * (tile.charAt(1) - '1') + 25);
				Event.fireEvent(canvas, new MouseEvent(MouseEvent.MOUSE_PRESSED, p.getX(), p.getY(), p.getX(), p.getY(),
						MouseButton.PRIMARY, 1, false, false, false, false, true, false, false, false, false, false, null));
			}
		});
	}

	void press(String button) {
		// get throws NoSuchElementException when no button has that text.
		fx(() -> buttons.stream().map(b -> (Button) b).filter(b -> b.getText().equals(button)).findFirst().get().fire());
	}

	@Test
	void clicksPlayLegalMovesOnly() {
		assertEquals("White to move", history.getText());
		// e2 to e5 is not a legal pawn move, so the history stays unchanged.
		click("e2", "e5");
		assertEquals("White to move", history.getText());
		// a click on another own piece selects it instead
		click("e2", "d2", "d4");
		assertEquals("1. d2Pd4\nBlack to move", history.getText());
	}

	@Test
	void undoTakesBackTheLastMove() {
		click("e2", "e4", "f7", "f6", "d1", "h5");
		assertEquals("1. e2Pe4 f7Pf6\n2. d1Qh5+\nBlack is in check", history.getText());
		// Each Undo takes back one half-move, so these two remove d1Qh5+ and f7Pf6.
		press("Undo");
		press("Undo");
		assertEquals("1. e2Pe4\nBlack to move", history.getText());
		press("Undo");
		press("Undo");
		assertEquals("White to move", history.getText());
		click("d2", "d4");
		assertEquals("1. d2Pd4\nBlack to move", history.getText());
	}

	@Test
	void resetStartsAgain() {
		click("e2", "e4", "e7", "e5");
		press("Reset");
		assertEquals("White to move", history.getText());
	}

	@Test
	void aiMovePlaysTheCapture() {
		click("e2", "e4", "d7", "d5");
		press("AI move");
		assertEquals("1. e2Pe4 d7Pd5\n2. e4Pxd5P\nBlack to move", history.getText());
	}

	@Test
	void foolsMateByClicksEndsTheGame() {
		click("f2", "f3", "e7", "e5", "g2", "g4", "d8", "h4");
		String mate = "1. f2Pf3 e7Pe5\n2. g2Pg4 d8Qh4++\nCheckmate, Black wins";
		assertEquals(mate, history.getText());
		// After checkmate the AI button leaves the history text unchanged.
		press("AI move");
		assertEquals(mate, history.getText());
	}
}
