package com.zenvomex.textArea;

import javax.swing.JTextArea;

/**This is the text area that the game logs its tries into*/
public class logArea extends JTextArea {
}
