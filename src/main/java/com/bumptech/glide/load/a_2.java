/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, and stops at
 * the first definite answer. Sources can be an InputStream, a ByteBuffer or a
 * FileDescriptorRewinder. Stream sources are wrapped for mark support if needed, marked once, and
 * reset after each parser so every parser reads from the same start. Descriptor sources are
 * rewound and opened as a fresh buffered stream per parser, which is closed and rewound again
 * afterwards. The two private callback interfaces let a and b loop over parsers without knowing
 * the source.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import rewind.FileDescriptorRewinder;

import pool.ByteArrayPool;

public final class a_2 {

    // Returns the first orientation a parser reports, or -1 if none does.
    private static int a(List<ImageHeaderParser> parsers,
                         f_2 reader) throws IOException {
        // List order sets priority; an empty list yields -1 without touching the source.
        final int parsersSize = parsers.size();
        for (int i = 0; i < parsersSize; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final int result = reader.getOrientation(parser);
            if (result != -1) {
                return result;
            }
        }

        return -1;
    }

    // Returns the first known type a parser reports, or UNKNOWN if none does.
    private static ImageHeaderParser.ImageType b(List<ImageHeaderParser> parsers,
                                                 g_2 reader) throws IOException {
        // Same loop as a, ending with UNKNOWN for an empty list.
        final int parsersSize = parsers.size();
        for (int i = 0; i < parsersSize; i++) {
            final ImageHeaderParser parser = parsers.get(i);
            final ImageHeaderParser.ImageType result = reader.getType(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int getOrientation(List<ImageHeaderParser> parsers,
                                     final InputStream is, final ByteArrayPool byteArrayPool) throws IOException {
        // A null stream returns -1 without consulting any parser.
        if (is == null) {
            return -1;
        }

        InputStream markable = is;
        // The pooled RecyclableBufferedInputStream supplies mark and reset for streams that lack
        // them.
        if (!is.markSupported()) {
            markable = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Each parser resets the stream back to this mark.
        final int MARK_POSITION = 5 * 1024 * 1024;
        markable.mark(MARK_POSITION);
        // Effectively final copy needed for capture by the anonymous class.
        final InputStream finalMarkable = markable;
        return a(parsers, new f_2() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(finalMarkable, byteArrayPool);
                } finally {
                    // Reset runs in finally, so it happens even if the parser throws, and the next
                    // parser starts at the mark.
                    finalMarkable.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
                                                      final InputStream is, final ByteArrayPool byteArrayPool) throws IOException {
        // Null stream yields UNKNOWN, mirroring the orientation variant.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        InputStream markable = is;
        if (!is.markSupported()) {
            markable = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // Each parser resets the stream back to this mark.
        final int MARK_POSITION = 5 * 1024 * 1024;
        markable.mark(MARK_POSITION);
        final InputStream finalMarkable = markable;
        return b(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(finalMarkable);
                } finally {
                    finalMarkable.reset();
                }
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> parsers, final FileDescriptorRewinder source,
                                     final ByteArrayPool byteArrayPool) throws IOException {
        // Each parser gets its own stream over the descriptor instead of sharing one marked
        // stream.
        return a(parsers, new f_2() {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is =
                            new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()),
                                    byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            // A close failure is swallowed so it cannot replace the parser's
                            // result.
                            is.close();
                        } catch (IOException e) {
                            // Do nothing.
                        }
                    }
                    // Rewinding again leaves the descriptor at its start for the next parser or
                    // the caller.
                    source.rewindAndGet();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
                                                      final ByteBuffer buffer) throws IOException {
        // A null buffer yields UNKNOWN without consulting any parser.
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return b(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                // The buffer is handed over directly; nothing here rewinds it between parsers.
                return parser.getType(buffer);
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers,
                                                      final FileDescriptorRewinder source, final ByteArrayPool byteArrayPool) throws IOException {
        return b(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is =
                            new RecyclableBufferedInputStream(new FileInputStream(source.rewindAndGet().getFileDescriptor()),
                                    byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    source.rewindAndGet();
                }
            }
        });
    }

    /**
     * Lets b run one type query per parser whatever the source.
     */
    private interface g_2 {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }

    /**
     * Lets a run one orientation query per parser whatever the source.
     */
    private interface f_2 {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
