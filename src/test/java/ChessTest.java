import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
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
		Platform.startup(() -> {});
	}

	// runs the task on the FX thread and waits for it
	static void fx(Runnable task) {
		CompletableFuture.runAsync(task, Platform::runLater).join();
	}

	@BeforeEach
	void openWindow() {
		fx(() -> {
			stage = new Stage();
			new Chess().start(stage);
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
}
