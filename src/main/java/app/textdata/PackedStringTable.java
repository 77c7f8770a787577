package app.textdata;

public class PackedStringTable {
    public static final String[] charChunks = { "" };
    public static final String[] indexChunks = { "" };
    public static final String[] offsetChunks = { "" };

    /**
     * Rebuilds string number {@code id}. Each string's start offset is stored as
     * two chars (low half, high half) in the offset chunks, and it ends where the
     * next string starts. Each position in that range holds an index into the
     * character chunks.
     */
    public static String decode(int id) {
        int offsetChunk = id / 4096, offsetInChunk = id % 4096;
        int nextOffsetChunk = (id+1) / 4096, nextOffsetInChunk = (id+1) % 4096;

        String offsetChunkValue = offsetChunks[offsetChunk];
        String nextOffsetChunkValue = offsetChunks[nextOffsetChunk];
        int startOffset = offsetChunkValue.charAt(offsetInChunk * 2 + 0);
        startOffset += offsetChunkValue.charAt(offsetInChunk * 2 + 1) << 16;
        int endOffset = nextOffsetChunkValue.charAt(nextOffsetInChunk * 2 + 0);
        endOffset += nextOffsetChunkValue.charAt(nextOffsetInChunk * 2 + 1) << 16;
        int len = endOffset - startOffset;
        char[] result = new char[len];

        for (int i = 0; i < len; i++) {
            int indexIndex = startOffset + i;
            int indexChunkIndex = indexIndex / 8192, indexInChunkIndex = indexIndex % 8192;
            String indexChunkValue = indexChunks[indexChunkIndex];
            int index = indexChunkValue.charAt(indexInChunkIndex);
            int chunkIndex = index / 8192, inChunkIndex = index % 8192;
            result[i] = charChunks[chunkIndex].charAt(inChunkIndex);
        }
        
        return new String(result);
    }
}
