package encoding;

import barcodeencoders.TripletEncoder;
import barcodeutil.RepeatRules;

public final class MultiModeEncoder extends TripletEncoder {
    public final int mode;

    public MultiModeEncoder(int mode) {
        super(22);
        this.mode = mode;
    }

    @Override  // barcodeencoders.TripletEncoder
    public final int encodeChar(char ch, StringBuilder sb) {
        switch(this.mode) {
            case 0: {
                if(ch == 32) {
                    sb.append('\u0003');
                    return 1;
                }

                if((ch >= 48) && (ch <= 57)) {
                    sb.append(((char)(ch - 44)));
                    return 1;
                }

                if((ch >= 97) && (ch <= 122)) {
                    sb.append(((char)(ch - 83)));
                    return 1;
                }

                if(ch < 32) {
                    sb.append('\0');
                    sb.append(ch);
                    return 2;
                }

                if((ch >= 33) && (ch <= 47)) {
                    sb.append('\u0001');
                    sb.append(((char)(ch - 33)));
                    return 2;
                }

                if((ch >= 58) && (ch <= 64)) {
                    sb.append('\u0001');
                    sb.append(((char)(ch - 43)));
                    return 2;
                }

                if((ch >= 91) && (ch <= 95)) {
                    sb.append('\u0001');
                    sb.append(((char)(ch - 69)));
                    return 2;
                }

                if(ch == 96) {
                    sb.append('\u0002');
                    sb.append(((char)(ch - 96)));
                    return 2;
                }

                if((ch >= 65) && (ch <= 90)) {
                    sb.append('\u0002');
                    sb.append(((char)(ch - 64)));
                    return 2;
                }

                if((ch >= 123) && (ch <= 127)) {
                    sb.append('\u0002');
                    sb.append(((char)(ch - 96)));
                    return 2;
                }

                // Characters above 127 are shifted down and prefixed.
                sb.append("\u0001\u001e");
                return this.encodeChar(((char)(ch - 128)), sb) + 2;
            }
            default: {
                if(ch != 13) {
                    if(ch != 32) {
                        if(ch != 42) {
                            if(ch != 62) {
                                if((ch >= 48) && (ch <= 57)) {
                                    sb.append(((char)(ch - 44)));
                                }
                                else if((ch < 65) || (ch > 90)) {
                                    RepeatRules.illegalCharacter(ch);
                                    throw null;
                                }
                                else {
                                    sb.append(((char)(ch - 51)));
                                }
                            }
                            else {
                                sb.append('\u0002');
                            }
                        }
                        else {
                            sb.append('\u0001');
                        }
                    }
                    else {
                        sb.append('\u0003');
                    }
                }
                else {
                    sb.append('\0');
                }

                return 1;
            }
        }
    }

    @Override  // barcodeencoders.TripletEncoder
    public void encode(EncoderContext context) {
        switch(this.mode) {
            case 1: {
                StringBuilder buffer = new StringBuilder();
                while(context.hasMoreChars()) {
                    char ch = context.currentChar();
                    ++context.position;
                    this.encodeChar(ch, buffer);
                    if(buffer.length() % 3 != 0) {
                        continue;
                    }

                    TripletEncoder.writeNextTriplet(context, buffer);
                    // Leave this mode when the look-ahead picks another one.
                    if(RepeatRules.lookAheadMode(context.message, context.position, 3) != 3) {
                        context.lastState = 0;
                        break;
                    }
                }

                this.handleEnd(context, buffer);
                return;
            }
            default: {
                super.encode(context);
                return;
            }
        }
    }

    @Override  // barcodeencoders.TripletEncoder
    public final int getEncodingMode() {
        switch(this.mode) {
            case 0: {
                return 2;
            }
            default: {
                return 3;
            }
        }
    }

    @Override  // barcodeencoders.TripletEncoder
    public void handleEnd(EncoderContext context, StringBuilder buffer) {
        switch(this.mode) {
            case 1: {
                StringBuilder codewords = context.codewords;
                context.updateSymbolInfo(codewords.length());
                int capacity = context.symbolInfo.dataCapacity;
                int available = capacity - codewords.length();
                int count = buffer.length();
                context.position -= count;
                String message = context.message;
                // Append codeword 254 unless the remaining input fits the free space exactly.
                if(message.length() - context.skipAtEnd - context.position > 1 || available > 1 || message.length() - context.skipAtEnd - context.position != available) {
                    context.writeChar('\u00FE');
                }

                if(context.lastState < 0) {
                    context.lastState = 0;
                }

                return;
            }
            default: {
                super.handleEnd(context, buffer);
            }
        }
    }
}
