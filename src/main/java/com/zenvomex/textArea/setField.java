package com.zenvomex.textArea;

import javax.swing.JTextField;

public class setField {
    /**This method prints the text and writes it into a field(JTextField)
     * 
     * @param field This is the field text that is getting text put into it
     * @param text This is the text that is going into the field
     */
    public void takeAway(JTextField field, String text){
        System.out.println(text);
        // Replaces the whole field content; an empty string clears it.
        field.setText(text);
    }
}
