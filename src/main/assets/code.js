/*
 * Bridge between the app and a form page, injected by the app (WebFormActivity.injectJS,
 * PrintableActivity.injectJS) once the page has loaded. It gives every form the functions the app
 * calls through evaluateJavascript; a form that defines one of them itself keeps its own.
 *
 * A form marks each answer with data-tag (its element id, or the tag, is the answer id):
 * inputs, textareas and selects give text answers, an <img data-tag> gives an image answer whose
 * file the app's commands write (Android.executeCommand). The field marked data-title gives the
 * document title; a field with the required attribute must be filled before the document is valid.
 */
(function () {
    function define(name, fn) {
        if (typeof window[name] !== 'function') {
            window[name] = fn;
        }
    }

    /** The answer elements of the page, in page order. */
    function fields() {
        return Array.prototype.slice.call(document.querySelectorAll('[data-tag]'));
    }

    function tagOf(f) {
        return f.getAttribute('data-tag');
    }

    function idOf(f) {
        return f.id || tagOf(f);
    }

    function isImage(f) {
        return f.tagName === 'IMG';
    }

    /** The input kind the app's data dictionary checks the value against. */
    function fieldOf(f) {
        if (isImage(f)) {
            return 'img';
        }
        if (f.tagName === 'TEXTAREA') {
            return 'textarea';
        }
        if (f.tagName === 'SELECT') {
            return 'select';
        }
        return (f.getAttribute('type') || 'text').toLowerCase();
    }

    function valueOf(f) {
        if (isImage(f)) {
            return f.getAttribute('data-file') || '';
        }
        if (fieldOf(f) === 'checkbox') {
            return f.checked ? 'true' : 'false';
        }
        return f.value;
    }

    function setValue(f, value) {
        if (isImage(f)) {
            f.setAttribute('data-file', value);
            f.src = value;
        } else if (fieldOf(f) === 'checkbox') {
            f.checked = String(value) === 'true';
        } else {
            f.value = value;
        }
    }

    function parse(json) {
        if (typeof json === 'string') {
            return json ? JSON.parse(json) : {};
        }
        return json || {};
    }

    /** Sets the answers of a {answer id: value} object. */
    function restore(json) {
        var state = parse(json);
        fields().forEach(function (f) {
            var value = state[idOf(f)];
            if (value !== undefined && value !== null) {
                setValue(f, value);
            }
        });
        return true;
    }

    /** The page's answers: {answer id: {index, id, tag, type, field, value}}. */
    define('getState', function () {
        var state = {};
        fields().forEach(function (f, index) {
            var answer = {index: index, id: idOf(f), tag: tagOf(f), field: fieldOf(f), value: valueOf(f)};
            if (isImage(f)) {
                if (!answer.value) {
                    return;
                }
                answer.type = 'ImageAnswer';
                answer.FilePlace = answer.value;
                answer.imageExtension = answer.value.substring(answer.value.lastIndexOf('.'));
            } else {
                answer.type = 'TextAnswer';
            }
            state[answer.id] = answer;
        });
        return state;
    });

    define('restoreState', restore);
    define('restoreSingleState', restore);

    /** True when every required answer is filled. */
    define('validateDocument', function () {
        return fields().every(function (f) {
            return !f.hasAttribute('required') || valueOf(f) !== '';
        });
    });

    define('canFinalizeDocument', function () {
        return validateDocument();
    });

    define('beforeDocumentSave', function () {
        return true;
    });

    define('getDocumentTitle', function () {
        var f = document.querySelector('[data-title]');
        return f && valueOf(f) ? valueOf(f) : null;
    });

    define('setModeViewOnly', function () {
        fields().forEach(function (f) {
            f.disabled = true;
        });
        Array.prototype.forEach.call(document.querySelectorAll('button'), function (b) {
            b.style.display = 'none';
        });
    });

    define('getVirtualDocs', function () {
        return null;
    });

    define('getDocumentLinks', function () {
        return null;
    });

    define('getDocumentPaymentOrder', function () {
        return null;
    });

    /** No template errors: an empty text. */
    define('verifyTemplateErrors', function () {
        return '';
    });

    /** The answer ids used more than once, as a JSON array text, or an empty text. */
    define('verifyTemplateDuplicates', function () {
        var seen = {};
        var duplicates = [];
        fields().forEach(function (f) {
            var id = idOf(f);
            if (seen[id] && duplicates.indexOf(id) < 0) {
                duplicates.push(id);
            }
            seen[id] = true;
        });
        return duplicates.length ? JSON.stringify(duplicates) : '';
    });

    define('copyDocumentDataFinish', function () {
        return true;
    });

    define('onDocumentComplete', function () {
        return 'onDocumentCompleteDone';
    });

    /** A command's result: an image command's file is shown in its answer. */
    define('onCommandResult', function (controlId, commandId, result) {
        var f = document.querySelector('[data-tag="' + controlId + '"]');
        var data = parse(result);
        if (f && isImage(f) && String(data.success) === 'true' && data.filePath) {
            setValue(f, data.filePath);
        }
    });
})();
