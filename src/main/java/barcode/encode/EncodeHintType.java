package barcode.encode;

/**
 * Only keys are declared here; no constant carries a value or a default.
 */
public enum EncodeHintType {

    ERROR_CORRECTION,

    CHARACTER_SET,

    DATA_MATRIX_SHAPE,

    MIN_SIZE,

    MAX_SIZE,

    MARGIN,

    /** Specifies whether to use compact mode for PDF417. */
    PDF417_COMPACT,

    /** Specifies what compaction mode to use for PDF417. */
    PDF417_COMPACTION,

    /** Specifies the dimensions for PDF417. */
    PDF417_DIMENSIONS,

    /** Specifies the required number of layers for an Aztec code. */
    AZTEC_LAYERS,

    QR_VERSION,

    /** Specifies the mask pattern for a QR code. */
    QR_MASK_PATTERN,

    /** Specifies whether the data is in GS1 format. */
    GS1_FORMAT,
}
