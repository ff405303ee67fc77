package com.dravotix.message.stomp.parsing;

import com.dravotix.message.stomp.message.AbstractBodyMessage;
import com.dravotix.message.stomp.message.BaseStompMessage;
import com.dravotix.message.stomp.message.StompMessageType;
import com.dravotix.message.stomp.message.connected.ConnectedMessage;
import com.dravotix.message.stomp.message.error.ErrorMessage;
import com.dravotix.message.stomp.message.message.MessageMessage;
import com.dravotix.message.stomp.message.receipt.ReceiptMessage;

import java.nio.charset.StandardCharsets;

/**
 * Turns one received STOMP frame (command line, header lines, blank line, body, NUL) into the
 * message of its server command.
 */
public class StompMessageParser {

    public BaseStompMessage<?> parseMessage(String frame) throws UnparseableException {
        if (frame == null) {
            throw new UnparseableException("null frame");
        }
        String text = frame;
        // heartbeat EOLs may come before the command
        int start = 0;
        while (start < text.length() && (text.charAt(start) == '\n' || text.charAt(start) == '\r')) {
            start++;
        }
        int headerEnd = text.indexOf("\n\n", start);
        int bodyStart = headerEnd + 2;
        int crlfEnd = text.indexOf("\n\r\n", start);
        if (crlfEnd >= 0 && (headerEnd < 0 || crlfEnd < headerEnd)) {
            headerEnd = crlfEnd;
            bodyStart = crlfEnd + 3;
        }
        if (headerEnd < 0) {
            throw new UnparseableException("no header end in frame");
        }
        String[] lines = text.substring(start, headerEnd + 1).split("\r?\n");
        StompMessageType type;
        try {
            type = StompMessageType.valueOf(lines[0].trim());
        } catch (IllegalArgumentException e) {
            throw new UnparseableException("unknown command " + lines[0]);
        }
        BaseStompMessage<?> message;
        switch (type) {
            case CONNECTED:
                message = new ConnectedMessage();
                break;
            case MESSAGE:
                message = new MessageMessage();
                break;
            case RECEIPT:
                message = new ReceiptMessage();
                break;
            case ERROR:
                message = new ErrorMessage();
                break;
            default:
                throw new UnparseableException(type + " is not a server frame");
        }
        boolean escaped = type != StompMessageType.CONNECTED;
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon <= 0) {
                throw new UnparseableException("bad header line " + lines[i]);
            }
            String name = lines[i].substring(0, colon);
            String value = lines[i].substring(colon + 1);
            if (escaped) {
                name = unescape(name);
                value = unescape(value);
            }
            // the first of repeated headers counts
            if (message.getHeader().getHeaderValue(name) == null) {
                message.getHeader().addHeader(name, value);
            }
        }
        String body = text.substring(bodyStart);
        String length = message.getHeader().getHeaderValue("content-length");
        int end = body.indexOf('\0');
        if (length != null) {
            try {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                int count = Math.min(Integer.parseInt(length.trim()), bytes.length);
                end = count < 0 ? count : new String(bytes, 0, count, StandardCharsets.UTF_8).length();
            } catch (NumberFormatException e) {
                throw new UnparseableException("bad content-length " + length);
            }
        }
        if (message instanceof AbstractBodyMessage) {
            ((AbstractBodyMessage<?>) message).setBody(end < 0 ? body : body.substring(0, end));
        }
        message.validate();
        return message;
    }

    private static String unescape(String s) throws UnparseableException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            if (++i >= s.length()) {
                throw new UnparseableException("bad escape in " + s);
            }
            switch (s.charAt(i)) {
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 'c': sb.append(':'); break;
                case '\\': sb.append('\\'); break;
                default: throw new UnparseableException("bad escape in " + s);
            }
        }
        return sb.toString();
    }
}
