package pl.alvenex.manager

/** The daily VIN lookup limit is used up. */
class VinLimitExceededException : Exception()

/** The VIN API knows nothing about the VIN. */
class VinNoDataException : Exception()
