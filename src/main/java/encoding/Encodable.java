/*
 * Contract for an encoder that writes codewords for the message held in the shared EncoderContext.
 */
package encoding;

public interface Encodable {

  void encode(EncoderContext context);
}
