package com.dornevan.mydocs.collector.web.dropbox;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The Dropbox content hash as a {@link MessageDigest}: the content is cut in 4 MiB blocks, each
 * block is hashed with SHA-256, and the result is the SHA-256 of the concatenated block hashes.
 * It is compared with the content_hash Dropbox reports for a file.
 */
public class DropboxContentHasher extends MessageDigest implements Cloneable {

    /** Size of one hashed block. */
    public static final int BLOCK_SIZE = 4 * 1024 * 1024;

    private MessageDigest mOverall;
    private MessageDigest mBlock;
    private int mBlockPos;

    public DropboxContentHasher() {
        super("Dropbox-Content-Hash");
        try {
            mOverall = MessageDigest.getInstance("SHA-256");
            mBlock = MessageDigest.getInstance("SHA-256");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void engineUpdate(final byte input) {
        finishBlockIfFull();
        mBlock.update(input);
        mBlockPos++;
    }

    @Override
    protected void engineUpdate(final byte[] input, final int offset, final int len) {
        int pos = offset;
        final int end = offset + len;
        while (pos < end) {
            finishBlockIfFull();
            final int part = Math.min(end - pos, BLOCK_SIZE - mBlockPos);
            mBlock.update(input, pos, part);
            mBlockPos += part;
            pos += part;
        }
    }

    @Override
    protected byte[] engineDigest() {
        if (mBlockPos > 0) {
            mOverall.update(mBlock.digest());
            mBlockPos = 0;
        }
        return mOverall.digest();
    }

    @Override
    protected void engineReset() {
        mBlock.reset();
        mOverall.reset();
        mBlockPos = 0;
    }

    @Override
    protected int engineGetDigestLength() {
        return 32;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final DropboxContentHasher clone = (DropboxContentHasher) super.clone();
        clone.mOverall = (MessageDigest) mOverall.clone();
        clone.mBlock = (MessageDigest) mBlock.clone();
        return clone;
    }

    private void finishBlockIfFull() {
        if (mBlockPos == BLOCK_SIZE) {
            mOverall.update(mBlock.digest());
            mBlockPos = 0;
        }
    }
}
