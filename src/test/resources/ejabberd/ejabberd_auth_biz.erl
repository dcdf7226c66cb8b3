%% Stand-in for the IM server's login plugin: a login is checked by the business server (its address in IM_AUTH_FILE,
%% stubs/server/ImRoutes), and a "<userId>_cloud-web" login is bound to <userId>@host, the address the app sends to.
-module(ejabberd_auth_biz).
-behaviour(ejabberd_auth).
-export([start/1, stop/1, reload/1, store_type/1, plain_password_required/1, use_cache/1,
         check_password/4, user_exists/2, stream_started/2]).

start(Host) ->
    application:ensure_all_started(inets),
    ejabberd_hooks:add(c2s_stream_started, Host, ?MODULE, stream_started, 50).

stop(Host) -> ejabberd_hooks:delete(c2s_stream_started, Host, ?MODULE, stream_started, 50).
reload(_) -> ok.
store_type(_) -> external.
plain_password_required(_) -> true.
use_cache(_) -> false.

check_password(User, _AuthzId, _Server, Password) ->
    {nocache, ask("auth", [{"user", User}, {"password", Password}])}.

user_exists(User, _Server) -> {nocache, ask("user", [{"user", User}])}.

%% the stream restarted after authentication: the session is the user's own address
stream_started(#{stream_authenticated := true, user := U} = State, _) ->
    case binary:split(U, <<"_cloud-web">>) of
        [Id, <<>>] when Id /= <<>> -> State#{user => Id};
        _ -> State
    end;
stream_started(State, _) -> State.

ask(What, Params) ->
    Q = uri_string:compose_query([{K, unicode:characters_to_list(V)} || {K, V} <- Params]),
    {ok, Url} = file:read_file(os:getenv("IM_AUTH_FILE")),
    case httpc:request(get, {binary_to_list(string:trim(Url)) ++ "/im/" ++ What ++ "?" ++ Q, []}, [{timeout, 5000}], []) of
        {ok, {{_, 200, _}, _, "true"}} -> true;
        _ -> false
    end.
