package app.core

/**
 * Decrypts server-catalog payloads (the signed manifest's and a user's imported catalog). Built by
 * the component for ServerCatalogRepository; its key and decrypt step come with the catalog import.
 */
class PayloadDecryptor
