/*
 * Drives the game through its real Swing window: before each test the static bounds and try
 * counter are reset, main is called, and the frame titled "Guessing Game" is found. Tests set
 * field text and click buttons on the event thread, then find the dialogs this opens by polling
 * every window for a JOptionPane with a given message and press one of its buttons by position.
 */
package guessinggame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Plays the game through GuessingGame.main, pressing its buttons and answering its dialogs. */
public class GuessingGameTest {
    /**
     * Positions in the button list that all returns for a pane, so 0 is its first button and 1 its
     * second.
     */
    private static final int YES_OR_OK = 0, NO = 1;
    private static final String RESTART = "Do you want to restart?";
    private static final String ILLEGAL = "Your input contained illegal characters\nShould I remove them and continue?";

    private JFrame window;
    private JTextField field;
    private JTextArea log;
    private JButton start;

    @Before
    public void open() throws Exception {
        // These statics outlive each test, and setBoundsChangesTheRangeAndTheFieldLength sets max
        // to 500, so they are put back before main reads them.
        GuessingGame.max = 100;
        GuessingGame.min = 1;
        GuessingGame.tries = 1;
        GuessingGame.main(new String[0]);
        for (Frame frame : Frame.getFrames()) {
            if (frame.isShowing() && frame.getTitle().equals("Guessing Game")) {
                window = (JFrame) frame;
            }
        }
        field = all(window, JTextField.class).get(0);
        log = all(window, JTextArea.class).get(0);
        start = button("Start");
    }

    @After
    public void close() {
        // Once disposed, this frame is no longer showing, so the next test's search skips it.
        window.dispose();
    }

    @Test
    public void firstGuessWinsAndAsksToRestart() throws Exception {
        // With bounds 1 to 100 the first try is 50, so the first guess wins and the log has no try
        // count.
        play("50");
        press(dialog(RESTART), NO);
        assertEquals("Guessed correctly! It was 50", log.getText());
    }

    @Test
    public void narrowsTheBoundsUntilFound() throws Exception {
        play("7");
        // These are checked while the restart dialog is still open.
        assertFalse(field.isEnabled());
        assertFalse(start.isEnabled());
        press(dialog(RESTART), NO);
        assertTrue(log.getText(), log.getText().matches("Tried: 50, but it was too high\n"
                + "(Tried: \\d+, but it was too (low|high)\n)*Guessed correctly in \\d+ tries! It was 7"));
    }

    @Test
    public void refusesNumbersOutsideTheBounds() throws Exception {
        // 200 is over max 100 and 0 under min 1, so neither becomes a guess and the log stays
        // empty.
        play("200");
        press(dialog("Your number went over your maximum bounds"), YES_OR_OK);
        play("0");
        press(dialog("Your number went under your minimum bounds"), YES_OR_OK);
        assertTrue(start.isEnabled());
        assertEquals("", log.getText());
    }

    @Test
    public void removesIllegalCharactersWhenAsked() throws Exception {
        play("");
        press(dialog(ILLEGAL), NO);
        assertTrue(start.isEnabled());
        play("ab");
        press(dialog(ILLEGAL), YES_OR_OK);
        assertEquals("", field.getText());
        assertTrue(start.isEnabled());
        // "a0" is stripped to "0", which is under min 1, so a bounds dialog follows.
        play("a0");
        press(dialog(ILLEGAL), YES_OR_OK);
        press(dialog("Your number went under your minimum bounds"), YES_OR_OK);
        assertTrue(start.isEnabled());
        // "4.2" is stripped to "42", which is then played to the end.
        play("4.2");
        press(dialog(ILLEGAL), YES_OR_OK);
        assertEquals("42", field.getText());
        assertFalse(start.isEnabled());
        press(dialog(RESTART), NO);
        assertTrue(log.getText().endsWith("It was 42"));
    }

    @Test
    public void setBoundsChangesTheRangeAndTheFieldLength() throws Exception {
        // One character at a time, the field keeps 432 while max is 100 and 4321 once max is 500.
        type("43210");
        assertEquals("432", field.getText());
        // invokeLater is used because the click opens modal input dialogs, and invokeAndWait would
        // not return until they were answered.
        SwingUtilities.invokeLater(button("Set bounds")::doClick);
        JOptionPane max = dialog("Set max bounds");
        all(max, JTextField.class).get(0).setText("500");
        press(max, YES_OR_OK);
        JOptionPane min = dialog("Set min bounds");
        all(min, JTextField.class).get(0).setText("1");
        press(min, YES_OR_OK);
        assertEquals(500, GuessingGame.max);
        assertEquals(1, GuessingGame.min);
        type("43210");
        assertEquals("4321", field.getText());
    }

    @Test
    public void clearEmptiesTheField() throws Exception {
        type("12");
        SwingUtilities.invokeAndWait(button("Clear")::doClick);
        assertEquals("", field.getText());
    }

    private void play(String number) throws Exception {
        SwingUtilities.invokeAndWait(() -> field.setText(number));
        // Queued rather than awaited, since the click may open a modal dialog.
        SwingUtilities.invokeLater(start::doClick);
        // An empty task run with invokeAndWait returns once the events queued before it have run,
        // including those run by an open dialog's own event loop.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Each character goes in as a separate insert, so the field's length limit is applied to each
     * in turn.
     */
    private void type(String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (char c : text.toCharArray()) {
                field.replaceSelection(String.valueOf(c));
            }
        });
    }

    /** Presses a dialog's button, then waits until the code that showed the dialog has gone on. */
    private static void press(JOptionPane pane, int button) throws Exception {
        SwingUtilities.invokeAndWait(all(pane, JButton.class).get(button)::doClick);
        SwingUtilities.invokeAndWait(() -> { });
    }

    private static JOptionPane dialog(String message) throws InterruptedException {
        // Polls every 50 ms for up to two minutes, because the dialog is opened by a task on the
        // event thread.
        for (long end = System.currentTimeMillis() + 120_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    for (JOptionPane pane : all((JDialog) w, JOptionPane.class)) {
                        // Messages must match exactly, newline included.
                        if (message.equals(pane.getMessage())) {
                            return pane;
                        }
                    }
                }
            }
        }
        throw new AssertionError("no dialog " + message);
    }

    private JButton button(String text) {
        return all(window, JButton.class).stream().filter(b -> b.getText().equals(text)).findFirst()
                .orElseThrow(() -> new AssertionError("no button " + text));
    }

    /**
     * Searches depth first, a component before its children, so results follow getComponents order
     * at each level.
     */
    private static <T extends Component> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : container.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }
}
