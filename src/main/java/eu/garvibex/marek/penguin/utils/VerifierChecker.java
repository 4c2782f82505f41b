package eu.garvibex.marek.penguin.utils;

import eu.garvibex.api.managers.AuthAPI;

import java.util.Objects;

public class VerifierChecker {

    /**
     * Hands back the host's auth service only when its class comes from where the host's API
     * comes from, so an auth service made elsewhere (one that answers otherwise) is refused with a
     * SecurityException.
     */
    public static AuthAPI checkAuthenticity(AuthAPI authAPI) {
        if (!Objects.equals(authAPI.getClass().getProtectionDomain().getCodeSource(), AuthAPI.class.getProtectionDomain().getCodeSource()))
            throw new SecurityException();
        return authAPI;
    }
}
