package br.com.bellalio.castamere.network.interceptor.versionblocked;

import br.com.bellalio.castamere.entity.BlockedVersionMessage;
import br.com.bellalio.castamere.utils.GsonUtils;
import br.com.bellalio.castamere.utils.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Interceptor implementado via OkHttp para tratar o retorno de chamadas REST que barrem versões bloqueadas da aplicação.
 * Por padrão, deve ser utilizado um header HTTP e status response 403 indicando o bloqueio.<br/>
 * Caso a aplicação não possua uma versão bloqueada, o fluxo da chamada REST deverá seguir sem nenhum tratamento.
 */
public class BlockedVersionInterceptor implements Interceptor {

    /**
     * Name of the response header whose non-empty value marks the app version as blocked. It is
     * set only through the Builder.
     */
    private String headerName;
    private OnVersionBlockedListener onVersionBlockedListener;

    private BlockedVersionInterceptor(Builder builder) {
        this.headerName = builder.headerName;
        this.onVersionBlockedListener = builder.onVersionBlockedListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // The request always reaches the server first. The block is detected only from the
        // response that comes back.
        Response response = chain.proceed(chain.request());
        String headerValue = response.header(headerName);

        // Caso exista um cabeçalho HTTP indicando o bloqueio de versão e uma mensagem HTTP a ser retornada com mensagens para o usuário, tratar conforme necessário.
        if (!StringUtils.isNullOrEmpty(headerValue) && response.code() == 403 && this.onVersionBlockedListener != null) {

            // The body can be read only once, so it is consumed here. For that reason the original
            // response is replaced rather than returned.
            BlockedVersionMessage message = GsonUtils.fromJson(response.body().string(), BlockedVersionMessage.class);
            this.onVersionBlockedListener.onVersionBlocked(headerValue, message);

            // Retornar o response com erro HTTP 401.
            return this.createUnauthorizedResponse(chain, response);
        }

        // Se não existir o cabeçalho HTTP de bloqueio, nenhum tratamento de bloqueio de versão ocorrerá.
        return response;
    }

    /**
     * Builds a bare 401 response from the original request and protocol. None of the server's
     * headers or body are carried over.
     */
    private Response createUnauthorizedResponse(Chain chain, Response response) {
        return new Response.Builder()
                .protocol(response.protocol())
                .code(401)
                .message("Unauthorized")
                .body(ResponseBody.create(null, new byte[0]))
                .request(chain.request())
                .build();
    }

    /**
     * Classe para criar o Builder para o {@link BlockedVersionInterceptor}.
     */
    public final static class Builder {

        private String headerName;
        private OnVersionBlockedListener onVersionBlockedListener;

        public Builder headerName(String headerName) {
            this.headerName = headerName;
            return this;
        }

        public Builder onVersionBlockedListener(OnVersionBlockedListener onVersionBlockedListener) {
            this.onVersionBlockedListener = onVersionBlockedListener;
            return this;
        }

        /**
         * Fields may stay unset. Without a listener, the blocking branch is never taken and every
         * response passes through unchanged.
         */
        public BlockedVersionInterceptor build() {
            return new BlockedVersionInterceptor(this);
        }

    }

}
