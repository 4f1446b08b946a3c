// Page side of DWebView's bridge (src/main/java/uni/UNI9A6104F/dsbridge/DWebView.java).
(function () {
    var callbacks = {}, handlers = {}, seq = 0;
    window.dsBridge = {
        // Calls native "namespace.method". Returns the value of a method without a handler; with a
        // callback, the callback gets the value(s) the method sends. Throws on a native error.
        call: function (method, arg, callback) {
            var req = {data: arg === undefined ? null : arg};
            if (typeof callback === 'function') {
                req._dscbstub = 'cb' + (++seq);
                callbacks[req._dscbstub] = callback;
            }
            var r = JSON.parse(window._dsbridge.call(method, JSON.stringify(req)));
            if (r.code !== 0) {
                delete callbacks[req._dscbstub];
                throw new Error(r.data);
            }
            if (req._dscbstub && 'data' in r) { // answered at once: no later values
                delete callbacks[req._dscbstub];
                callback(r.data);
            }
            return r.data;
        },
        // Registers a handler native reaches by its full name, e.g. "yda.location".
        register: function (name, fn) {
            handlers[name] = fn;
        },
        // Native delivers a value of an async call; done ends the call.
        _back: function (id, r, done) {
            var f = callbacks[id];
            if (done) delete callbacks[id];
            if (f) f(r.data);
        },
        // Native calls a registered handler; its return value goes back to native.
        _handle: function (id, name, args) {
            var f = handlers[name], ret;
            try {
                ret = f ? f.apply(null, args) : undefined;
            } finally {
                window._dsbridge.returnValue(id, JSON.stringify({data: ret}));
            }
        }
    };
})();
