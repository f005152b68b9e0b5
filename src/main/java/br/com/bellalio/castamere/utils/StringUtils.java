package br.com.bellalio.castamere.utils;

/**
 * Classe encapsuladora para as utilidades e operações sobre objetos do tipo Java String.
 */
public class StringUtils {

    /**
     * Método que efetua a validação para um objeto String nulo ou se o texto está vazio.
     *
     * @param string string a ser testado se é nulo ou vazio.
     * @return {@code true} se o texto da String for nulo ou o seu conteúdo for vazio.
     */
    public static boolean isNullOrEmpty(String string) {
        // Whitespace-only text is not considered empty, so " " returns false.
        return (string == null || string.isEmpty());
    }

}
