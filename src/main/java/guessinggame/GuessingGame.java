/*
 * Runs a Swing window where the user enters a secret number and the program tries to guess it. Set
 * bounds replaces the allowed range and the field's character limit. Start checks the typed number
 * against the static min and max, then disables the controls and schedules a task that guesses
 * once per second, narrowing min or max after each miss. The static fields and the tried list are
 * shared between the handlers and the guessing thread, and keep their values across Start presses
 * until the program restarts itself.
 */
package guessinggame;

import com.zenvomex.media.Music;
import com.zenvomex.textArea.MaxLengthTextDocument;
import com.zenvomex.textArea.logArea;
import com.zenvomex.textArea.setField;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class GuessingGame {
    /**
     * Inclusive upper bound for both the user's number and the guesses; each too-high guess
     * becomes the new max.
     */
    public static int max = 100;
    public static int min = 1;
    /**
     * Starts at 1 so the first tick takes the midpoint branch; each counted miss adds one, so it
     * equals the number of counted misses plus one.
     */
    public static int tries = 1;
    /**
     * Set to 1 at each Start press and cleared to 0 by any failed check; only a value of 1 lets
     * the guessing begin.
     */
    public static int continueProgram = 1;
    /**
     * Builds the window on the main thread; the declared exceptions come from setting the system
     * look and feel and are not handled here.
     */
    public static void main(String[] args) throws ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException, IOException {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        JFrame window = new JFrame("Guessing Game");
        JPanel top = new JPanel();
        JTextArea log = new logArea();
        final JTextField user_number = new JTextField(10);
        // Limits the field to three characters, enough for the default upper bound of 100.
        MaxLengthTextDocument maxLength = new MaxLengthTextDocument();
        maxLength.setMaxChars(3);
        user_number.setDocument(maxLength);
        final JButton start = new JButton("Start");
        final JButton clear = new JButton("Clear");
        JButton setBounds = new JButton("Set bounds");
        setBounds.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                // Both dialogs are shown before any parsing; if the max text is not a number,
                // Integer.parseInt throws at the first check, before the field or either bound
                // changes.
                String max_num = JOptionPane.showInputDialog("Set max bounds");
                String min_num = JOptionPane.showInputDialog("Set min bounds");
                MaxLengthTextDocument tmp = new MaxLengthTextDocument();
                // The new field limit is the length of max, plus one when max exceeds 100, e.g.
                // 500 allows 4 characters and 50 allows 2.
                if(Integer.parseInt(max_num) > 100){
                    tmp.setMaxChars(max_num.length() + 1);
                }else{
                    tmp.setMaxChars(max_num.length());
                }
                
                // Installing a new document empties the field, and the listener added below stays
                // on whichever document was current when it was added.
                user_number.setDocument(tmp);
                
                user_number.setText("");
                // If min then fails to parse, max has already been stored and the new document
                // installed.
                max = Integer.parseInt(max_num);
                min = Integer.parseInt(min_num);
                
            }
        });
        start.setEnabled(true);
        log.setEditable(false);
        // Guesses already logged as misses; a repeated pick is skipped without counting a try, and
        // the list is never cleared, so it persists across Start presses.
        final ArrayList<Integer> tried = new ArrayList<>();
        final JScrollPane scroll = new JScrollPane(log,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        start.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                // Exceptions from the checks or from scheduling are caught and dropped by the
                // outer handler; those thrown later inside the task run on the executor thread and
                // do not reach it.
                try{
                    // Reset so a failed check from an earlier press does not block this attempt.
                    continueProgram = 1;
                try{
                        int number = Integer.parseInt(user_number.getText());
                        // Both checks run and either can clear the flag; the guessing task parses
                        // the field again on every tick.
                        if(number > max){
                            JOptionPane.showMessageDialog(null, "Your number went over your maximum bounds");
                            continueProgram = 0;
                        }
                        if(number < min){
                            JOptionPane.showMessageDialog(null, "Your number went under your minimum bounds");
                            continueProgram = 0;
                        }
                    }catch(NumberFormatException ex){
                        // Empty or non-numeric text lands here. Any answer but No, including
                        // closing the dialog, strips every non-digit, e.g. 4a2 becomes 42.
                        int confirm = JOptionPane.showOptionDialog(null, "Your input contained illegal characters\nShould I remove them and continue?", "Error", JOptionPane.YES_NO_OPTION,
    	                JOptionPane.QUESTION_MESSAGE, null, null, null);
                        if(confirm != JOptionPane.NO_OPTION){
                            String replace = user_number.getText();
                            replace = replace.replaceAll("[^\\d]","");
                            setField sf = new setField();
                            sf.takeAway(user_number, replace);
                            user_number.setText(replace);
                            // Checks the cleaned number again, and starts only if it is in bounds
                            if(!replace.isEmpty()){
                                actionPerformed(e);
                            }
                            // Returning keeps this call from also scheduling a task; if nothing
                            // was left after stripping, the press ends with the field empty and
                            // nothing started.
                            return;
                        }else{
                            continueProgram = 0;
                        }
                    }
                    // Disabling the field keeps its text fixed while the task rereads it each
                    // tick, and disabling Start and Clear keeps a second task from being
                    // scheduled.
                    if(continueProgram == 1){
                        user_number.setEnabled(false);
                    clear.setEnabled(false);
                    start.setEnabled(false);
                    // Each press that passes the checks makes its own executor; the task runs on
                    // that executor's thread, not the Swing event thread, with no initial delay.
                    ScheduledExecutorService ses = Executors.newSingleThreadScheduledExecutor();
                    // Makes one guess per second until the number is found
                    ses.scheduleAtFixedRate(new Runnable() {
                        @Override
                        public void run() {
                            int user_choice = Integer.parseInt(user_number.getText());
                            Random r = new Random();
                            // A new Music is built on every tick, which opens the file each time;
                            // it is played only after a correct midpoint guess.
                            Music m = new Music("data/Your the BEST AROUND!.wav");
                            // Only the first guess uses the midpoint; later ones are random
                            // because tries rises above 1 after any counted miss.
                            if(tries == 1){
                                // Integer division rounds down, e.g. min 1 and max 100 give 50.
                                int choice = (max+min)/2;
                                if(choice == user_choice){
                                    log.append("Guessed correctly! It was " + Integer.toString(user_choice));
                                    m.start();
                                    int confirm = JOptionPane.showOptionDialog(null, "Do you want to restart?", "?", JOptionPane.YES_NO_OPTION,
	                                JOptionPane.QUESTION_MESSAGE, null, null, null);
                                    // Yes launches a new JVM on GuessingGame.jar, resolved against
                                    // the working directory, and exits this one; any other answer
                                    // shuts the executor down so no later tick runs.
                                    if(confirm == JOptionPane.YES_OPTION){
                                        try {
                                            Runtime.getRuntime().exec("java -jar GuessingGame.jar");
                                        } catch (IOException ex) {
                                            Logger.getLogger(GuessingGame.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                        System.exit(0);
                                    }
                                    ses.shutdown();
                                }
                                // A correct guess matches neither comparison below, so it is not
                                // recorded; a pick already in tried leaves bounds and tries
                                // untouched for this tick.
                                if(tried.contains(choice)){
                                }else{
                                    if(choice < user_choice){
                                        // The missed guess itself becomes the new bound, so it
                                        // stays inside the range; later random picks can land on
                                        // it again and are then skipped by the tried check.
                                        min = choice;
                                        log.append("Tried: " + Integer.toString(choice) + ", but it was too low\n");
                                        tried.add(choice);
                                        tries++;
                                    }
                                    if(choice > user_choice){
                                        max = choice;
                                        log.append("Tried: " + Integer.toString(choice) + ", but it was too high\n");
                                        tried.add(choice);
                                        tries++;
                                    }
                                }
                            }else{
                                // Picks uniformly from min to max inclusive, e.g. min 50 and max
                                // 75 give nextInt(26) plus 50, so 50 to 75.
                                int choice = r.nextInt(max - min + 1) + min;
                                if(choice == user_choice){
                                    // Because tries is the counted misses plus one, misses at 50
                                    // (low) and 75 (high) before a correct 62 report 3 tries; this
                                    // branch logs and offers a restart but plays no music.
                                    log.append("Guessed correctly in " + tries + " tries! It was " + Integer.toString(user_choice));
                                    int confirm = JOptionPane.showOptionDialog(null, "Do you want to restart?", "?", JOptionPane.YES_NO_OPTION,
	                                JOptionPane.QUESTION_MESSAGE, null, null, null);
                                    if(confirm == JOptionPane.YES_OPTION){
                                        try {
                                            Runtime.getRuntime().exec("java -jar GuessingGame.jar");
                                        } catch (IOException ex) {
                                            Logger.getLogger(GuessingGame.class.getName()).log(Level.SEVERE, null, ex);
                                        }
                                        System.exit(0);
                                    }
                                    ses.shutdown();
                                }
                                if(tried.contains(choice)){
                                }else{
                                    if(choice < user_choice){
                                        min = choice;
                                        log.append("Tried: " + Integer.toString(choice) + ", but it was too low\n");
                                        tried.add(choice);
                                        tries++;
                                    }
                                    if(choice > user_choice){
                                        max = choice;
                                        log.append("Tried: " + Integer.toString(choice) + ", but it was too high\n");
                                        tried.add(choice);
                                        tries++;
                                    }
                                }
                            }
                            }
                    }, 0, 1, TimeUnit.SECONDS);
                    }
                }catch(Exception ex){
                    
                }
            }
        });
        // Clear only empties the field; bounds, tries and the tried list keep their values.
        clear.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                try{
                user_number.setText("");
                }catch(Exception ex){
                    
                }
            }
        });
        // The listener goes on the document installed at this point; changed() compares the text
        // with the empty string and takes no action either way.
        user_number.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changed();
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                changed();
            }
            public void changed() {
                if(user_number.getText().equals("")){
                }
            }
        });
        // The controls sit in one row at the top and the log fills the rest, placed by the North
        // and Center BorderLayout constraints passed to add.
        top.add(setBounds);
        top.add(user_number);
        top.add(start);
        top.add(clear);
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.setIconImage(Toolkit.getDefaultToolkit().getImage("data/icon.png"));
        window.add("North", top);
        window.add("Center",scroll);
        window.setSize(500,500);
        window.setMinimumSize(new Dimension(500,500));
        window.setResizable(false);
        window.setVisible(true);
        // Centering runs after the window is shown, with null meaning the center of the screen.
        window.setLocationRelativeTo(null);
    }
}
