/*
 * Wraps a StringTokenizer and yields only the trimmed tokens that are not blank.
 */
package evaluator;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import tokenizer.ExpressionTokenizer;

/** The trimmed, non-blank tokens of a StringTokenizer that also returns its delimiters. */
public final class TokenIterator implements Iterator<String> {
    private final StringTokenizer tokens;
    private String next;

    public TokenIterator(ExpressionTokenizer tokenizer, StringTokenizer tokens) {
        this.tokens = tokens;
    }

    @Override
    public boolean hasNext() {
        // Blank pieces, such as the spaces between two delimiters, are skipped until a real token
        // or the end.
        while (next == null && tokens.hasMoreTokens()) {
            String token = tokens.nextToken().trim();
            next = token.isEmpty() ? null : token;
        }
        return next != null;
    }

    @Override
    public String next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String token = next;
        // Clearing the field makes the next hasNext read a new token.
        next = null;
        return token;
    }
}
