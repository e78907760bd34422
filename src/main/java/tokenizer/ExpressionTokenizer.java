package tokenizer;

import java.util.List;
import java.util.regex.Pattern;

/**
 * Splits an expression at its delimiters. Delimiters of one character each are split with a
 * StringTokenizer over delimiters; otherwise with pattern. Tokens are trimmed and blank ones
 * dropped.
 */
public final class ExpressionTokenizer {
    public final Object pattern;
    public final Object delimiters;

    public ExpressionTokenizer(List<String> tokenDelimiters) {
        boolean single = true;
        StringBuilder chars = new StringBuilder();
        for (String delimiter : tokenDelimiters) {
            single &= delimiter.length() == 1;
            chars.append(delimiter);
        }
        if (single) {
            pattern = null;
            delimiters = chars.toString();
        } else {
            StringBuilder regex = new StringBuilder();
            // Longer delimiters first, so that "**" wins over "*".
            tokenDelimiters.stream().sorted((a, b) -> b.length() - a.length()).forEach(delimiter -> {
                if (regex.length() > 0) {
                    regex.append('|');
                }
                regex.append(Pattern.quote(delimiter));
            });
            pattern = Pattern.compile(regex.toString());
            delimiters = null;
        }
    }

    public void addToken(String token, List list) {
        String trimmed = token.trim();
        if (!trimmed.isEmpty()) {
            list.add(trimmed);
        }
    }
}
