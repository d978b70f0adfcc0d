package com.zenvomex.textArea;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**This document refuses text that would make it longer than its max*/
public class MaxLengthTextDocument extends PlainDocument {

    private int maxChars;

    /**
     * @param maxChars This is the most characters the document may hold
     */
    public void setMaxChars(int maxChars) {
        this.maxChars = maxChars;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        // Text that would overflow is dropped whole, not trimmed. Until setMaxChars runs the max
        // is 0, so only empty text passes.
        if(getLength() + text.length() <= maxChars){
            super.insertString(offset, text, attributes);
        }
    }
}
